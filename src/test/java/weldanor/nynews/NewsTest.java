/*
 * Checks the main news screen of NewsActivity3 against NewsServer's categories. It covers paging
 * through categories, retry after a failed load, pages keeping their own lists, the more-channels
 * grid, pull-to-refresh and loading more, and the head pictures with their detail screen and save.
 * Tests find a page's list by its news list id with loadedList, which polls the whole window, and
 * read data rows past the list's header views with row. Page 0 uses list 44 and each following
 * page the next id (page 1 is 45, page 4 is 48), so the ids in the tests follow the page order.
 */
package weldanor.nynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import weldanor.nynews.activity.HeadPicContent;
import weldanor.nynews.activity.MoreNewsActivity;
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.asynctask.refreshNewsList;
import weldanor.nynews.custom.HeadPic;
import weldanor.nynews.custom.MyHeadViewPager;
import weldanor.nynews.custom.MyListView2;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.util.GetBitmapImage;

public class NewsTest extends AppTestBase {

	@Test
	public void newsPagesLoadEachCategoryOnce() {
		NewsActivity3 news = openNews();
		// The category title grid is the first child of its container.
		GridView titles = (GridView) ((ViewGroup) news.findViewById(R.id.grid_category_title)).getChildAt(0);
		String[] names = { "头条", "校园", "社会", "娱乐", "体育", "县区", "文化" };
		assertEquals(names.length, titles.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((TextView) titles.getChildAt(i)).getText().toString());
		}
		MyListView2 first = loadedList(news, 44);
		ListAdapter rows = first.getAdapter();
		assertEquals(6, rows.getCount() - first.getHeaderViewsCount());
		// The sixth row has view type 1 and is keyed by title, not newslist_item_title: a second
		// kind of row mixed into the list.
		assertEquals(1, rows.getItemViewType(first.getHeaderViewsCount() + 5));
		assertEquals("卧龙岗景区推出夜游项目", row(first, 5).get("title"));
		ViewPager pages = (ViewPager) news.findViewById(R.id.mainViewPager);
		// Page 0's own spinner beside the pager is gone once its list has loaded.
		assertEquals(View.GONE, besidePages(news, R.id.progressbar).getVisibility());

		// Tap a category, then swipe to the next; each loads its own list once.
		titles.performItemClick(titles.getChildAt(1), 1, 1);
		assertEquals(1, pages.getCurrentItem());
		assertEquals("校园歌手大赛决赛落幕", row(loadedList(news, 45), 0).get("newslist_item_title"));
		pages.setCurrentItem(2);
		assertEquals("社区开展防诈骗宣传", row(loadedList(news, 46), 0).get("newslist_item_title"));
		// Back on a loaded page, and a tap on the category already shown: no second load.
		pages.setCurrentItem(1);
		titles.performItemClick(titles.getChildAt(1), 1, 1);
		// Idling lets any load posted by the repeated tap run before the lists are counted.
		shadowOf(Looper.getMainLooper()).idle();
		// Pages are tagged with views followed by their index.
		View campus = pages.findViewWithTag("views1");
		// A single child in the page's list layout means no repeated load added a second list.
		assertEquals(1, ((ViewGroup) campus.findViewById(R.id.newsListLayout)).getChildCount());
	}

	@Test
	public void newsPageOffersRetryWhenServerFails() {
		NewsActivity3 news;
		// Stopped so page 0's load fails; restarted in the finally so a timeout still leaves the
		// later tests a server.
		NewsServer.stop();
		try {
			news = openNews();
			waitForToast("网速不给力啊！");
			assertEquals(View.VISIBLE, besidePages(news, R.id.onClickTry).getVisibility());
			assertEquals(View.GONE, besidePages(news, R.id.progressbar).getVisibility());
		} finally {
			NewsServer.start();
		}
		besidePages(news, R.id.onClickTry).performClick();
		// The retry button hides as soon as it is clicked, before the list arrives.
		assertEquals(View.GONE, besidePages(news, R.id.onClickTry).getVisibility());
		MyListView2 list = loadedList(news, 44);
		assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount());
	}

	@Test
	public void pagesKeepTheirListsWhenSwipedOnDuringLoad() {
		NewsActivity3 news = openNews();
		// The user is on page 5 before page 4's news come; page 4 still gets its own list.
		ViewPager pages = (ViewPager) news.findViewById(R.id.mainViewPager);
		// Moving to page 5 right after page 4 has both loads running at once, and list 48 must
		// still land on page 4.
		pages.setCurrentItem(4);
		pages.setCurrentItem(5);
		MyListView2 sport = loadedList(news, 48);
		assertEquals(6, sport.getAdapter().getCount() - sport.getHeaderViewsCount());
		loadedList(news, 49);
		pages.setCurrentItem(4);
		// A new item in category 48; a long pull on page 4's list must bring it to the top,
		// showing that the list refreshes its own category.
		String fresh = NewsServer.addNews(48, "篮球联赛开幕", "篮球联赛昨晚开幕。");
		drag(sport, 20, 460);
		waitUntil("refresh", () -> fresh.equals(row(sport, 0).get("id")));
	}

	@Test
	public void moreChannelsMarksTheTappedChannelInAScrolledGrid() {
		// A short window, as in split screen, where the grid scrolls.
		RuntimeEnvironment.setQualifiers("h160dp");
		NewsActivity3 news = openNews();
		click(news, R.id.nynews_top_down);
		MoreNewsActivity more = follow(news, MoreNewsActivity.class);
		GridView grid = (GridView) more.findViewById(R.id.titlecategory);
		grid.setSelection(12);
		shadowOf(Looper.getMainLooper()).idle();
		// Grid children are only the visible cells, so the child index is the position minus the
		// first visible position.
		View last = grid.getChildAt(12 - grid.getFirstVisiblePosition());
		grid.performItemClick(last, 12, 12);
		assertEquals(R.drawable.category_title_checked, shadowOf(last.getBackground()).getCreatedFromResId());
	}

	@Test
	public void pullRefreshesAndScrollingLoadsMoreUntilNoneLeft() {
		NewsActivity3 news = openNews();
		MyListView2 list = loadedList(news, 44);
		String fresh = NewsServer.addNews(44, "白河新桥今日通车", "白河新桥今日上午正式通车。");
		// A pull too short to refresh springs back; a long one refreshes.
		drag(list, 20, 80);
		// After the short pull the header still shows the pull hint, and the list is unchanged
		// with 113 first.
		assertEquals("下拉可以刷新", ((TextView) list.findViewById(R.id.head_title)).getText().toString());
		assertEquals("113", row(list, 0).get("id"));
		drag(list, 20, 460);
		waitUntil("refresh", () -> fresh.equals(row(list, 0).get("id")));

		// Scrolling to the end loads more, until the server has none left.
		waitUntil("no more news", () -> {
			// Each poll drags the list upward to its end; the wait ends when the no-more-news
			// toast appears.
			drag(list, 360, 20);
			return "没有更多的新闻".equals(ShadowToast.getTextOfLatestToast());
		});
		List<Object> ids = new ArrayList<Object>();
		// The count leaves out headers and footers, and only rows keyed by newslist_item_title are
		// collected, so the sixth-row kind is skipped.
		for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
			if (row(list, i).containsKey("newslist_item_title")) {
				ids.add(row(list, i).get("id"));
			}
		}
		// Expected order is the fresh item, then 113 down to 101: 14 ids, none repeated or missing
		// across pages.
		List<Object> all = new ArrayList<Object>(Arrays.asList(fresh));
		for (int id = 113; id >= 101; id--) {
			all.add(String.valueOf(id));
		}
		assertEquals(all, ids);
	}

	@Test
	public void headPicturesSwipeAndOpenAndSave() {
		NewsActivity3 news = openNews();
		MyListView2 list = loadedList(news, 44);
		ViewPager heads = findView(list, MyHeadViewPager.class);
		ViewGroup dots = (ViewGroup) list.findViewById(R.id.viewGroup);
		assertEquals(4, dots.getChildCount());
		ViewPager pages = (ViewPager) news.findViewById(R.id.mainViewPager);
		View window = news.getWindow().getDecorView();
		int[] at = new int[2];
		heads.getLocationInWindow(at);
		// Points at 10% and 90% of the head's width and half its height, in window coordinates.
		// For example, a 400-pixel head at x 0 gives 40 and 360.
		float left = at[0] + heads.getWidth() * 0.1f, right = at[0] + heads.getWidth() * 0.9f;
		float y = at[1] + heads.getHeight() / 2f;
		// A finger swipe, never quite level, moves the head picture and not the news page.
		drag(window, right, y, left, y + 6);
		animate(news);
		assertEquals("月季盛开", ((TextView) list.findViewById(R.id.picnewstitle)).getText().toString());
		assertCurrentDot(dots, 1);
		// The page stays 0, so the swipe went to the head picture and not to the news pager.
		assertEquals(0, pages.getCurrentItem());
		drag(window, left, y, right, y - 6);
		animate(news);
		assertEquals("白河夜景", ((TextView) list.findViewById(R.id.picnewstitle)).getText().toString());
		assertCurrentDot(dots, 0);
		// A vertical drag over the head picture still scrolls the news list.
		drag(window, at[0] + heads.getWidth() / 2f, y, at[0] + heads.getWidth() / 2f, y - 150);
		animate(news);
		// Either the first row moved up or a later row is now first; both mean the list scrolled.
		assertTrue(list.getChildAt(0).getTop() < 0 || list.getFirstVisiblePosition() > 0);
		for (int i = 0; i < heads.getChildCount(); i++) {
			// The child whose left edge equals the pager's scroll offset is the picture on screen;
			// its first child takes the click.
			if (heads.getChildAt(i).getLeft() == heads.getScrollX()) {
				((ViewGroup) heads.getChildAt(i)).getChildAt(0).performClick();
			}
		}

		HeadPicContent content = follow(news, HeadPicContent.class);
		ViewPager pictures = (ViewPager) content.findViewById(R.id.picContentViewPager);
		// The picture screen opens on the tapped picture, the first of four.
		assertEquals(4, pictures.getAdapter().getCount());
		assertEquals("1/4", text(content, R.id.news_pic_content_nums));
		assertEquals("白河夜景", text(content, R.id.news_pic_content_title));
		assertEquals("夏夜的白河两岸灯光璀璨。", text(content, R.id.pic_content_imageView_describe));
		pictures.setCurrentItem(1);
		assertEquals("2/4", text(content, R.id.news_pic_content_nums));
		assertEquals("月季盛开", text(content, R.id.news_pic_content_title));

		// The expected file name comes from the picture's URL through the app's own conversion.
		String name = GetBitmapImage.convertUrlToPicName("http://img.example/pic/head2.png");
		click(content, R.id.imageButton_save);
		waitForToast("图片" + name + "已成功保存到" + GetBitmapImage.getSavePicDirectory());
		assertTrue(new File(GetBitmapImage.getSavePicDirectory(), name).length() > 0);
		// Saving the same picture again is answered with the already-saved toast.
		click(content, R.id.imageButton_save);
		waitForToast("图片" + name + "已保存过");
	}

	/** An empty head-picture reply reads as no head pictures (HeadPic then shows placeholders). */
	@Test
	public void emptyHeadPictureReplyReadsAsNone() {
		assertNull(GsonUtil.GeShiHuaResulte(""));
	}

	@Test
	public void moreChannelsGridMarksTapAndCloses() {
		NewsActivity3 news = openNews();
		click(news, R.id.nynews_top_down);
		MoreNewsActivity more = follow(news, MoreNewsActivity.class);
		GridView grid = (GridView) more.findViewById(R.id.titlecategory);
		// Only the tapped channel gets the checked background and red text; every other cell keeps
		// the normal background.
		assertEquals(13, grid.getAdapter().getCount());
		assertEquals("头条", ((TextView) grid.getChildAt(0)).getText().toString());
		assertEquals("科技", ((TextView) grid.getChildAt(7)).getText().toString());
		grid.performItemClick(grid.getChildAt(7), 7, 7);
		for (int i = 0; i < grid.getChildCount(); i++) {
			int background = i == 7 ? R.drawable.category_title_checked : R.drawable.category_title_normol;
			assertEquals(background, shadowOf(grid.getChildAt(i).getBackground()).getCreatedFromResId());
		}
		assertEquals(more.getResources().getColor(R.color.red), ((TextView) grid.getChildAt(7)).getCurrentTextColor());
		click(more, R.id.category_arrow_up);
		assertTrue(more.isFinishing());
		// Closing with the arrow finishes the screen with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
	}

	@Test
	public void pullCountsOnlyFromTheTopAndTheRefreshTaskEnds() {
		NewsActivity3 news = openNews();
		MyListView2 list = loadedList(news, 44);
		boolean[] pulled = new boolean[1];
		// The flag replaces the list's refresh listener, so any pull that counts as a refresh
		// would set it.
		list.setOnRefreshListner(() -> pulled[0] = true);
		// Scrolled away from the top, a long drag down in the middle of the list only scrolls it.
		list.setSelection(list.getHeaderViewsCount() + 5);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 20, 360);
		assertTrue(list.getFirstVisiblePosition() > 0);
		assertFalse(pulled[0]);

		// The refresh task, given the list and its adapter, takes the list out of its refresh state.
		TextView update = (TextView) list.findViewById(R.id.head_last_update);
		// Cleared so that the wait below sees only text the task writes.
		update.setText("");
		// The task gets the list and its unwrapped adapter; when it ends, the header's last-update
		// label starts with the refresh-time text.
		new refreshNewsList().execute(list, rows(list));
		waitUntil("refresh ended", () -> update.getText().toString().startsWith("最后刷新时间"));
	}

	@Test
	public void headPicturesWithFewerThanFourOrNone() {
		NewsActivity3 news = openNews();
		// Page 0 has cached list 42's pictures once its list shows, so no two threads write one file.
		loadedList(news, 44);
		// The feed's last two head pictures of list 42.
		HeadPic two = new HeadPic(news);
		// The call returns true when the head is built. The view is then attached to the window
		// and the looper idled so the pager lays out its pages.
		assertTrue(two.getNewsHeadPic(42, 2, 4));
		ViewGroup head = two.getView();
		news.addContentView(head, new ViewGroup.LayoutParams(-1, -2));
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = findView(head, MyHeadViewPager.class);
		assertEquals("渠首碧水", text(head, R.id.picnewstitle));
		pager.setCurrentItem(1);
		animate(news);
		// Moving to page 1 shows the second picture's title and marks dot 1.
		assertEquals("卧龙岗", text(head, R.id.picnewstitle));
		assertCurrentDot((ViewGroup) head.findViewById(R.id.viewGroup), 1);
		pager.setCurrentItem(0);
		animate(news);
		assertEquals("渠首碧水", text(head, R.id.picnewstitle));

		// None at all: four placeholder pages and no title.
		HeadPic none = new HeadPic(news);
		// With 4 and 4 there are no pictures, yet HeadPic still builds four dots and leaves the
		// title empty.
		assertTrue(none.getNewsHeadPic(42, 4, 4));
		ViewGroup empty = none.getView();
		news.addContentView(empty, new ViewGroup.LayoutParams(-1, -2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, ((ViewGroup) empty.findViewById(R.id.viewGroup)).getChildCount());
		assertEquals("", text(empty, R.id.picnewstitle));
	}

	private static void assertCurrentDot(ViewGroup dots, int current) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// Every dot is checked, so both the current mark and the plain marks of the other dots
			// must be right.
			int dot = i == current ? R.drawable.viewtop_tag_current : R.drawable.viewtop_tag_other;
			assertEquals(dot, shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
		}
	}

	/** The first page's own spinner or retry button, beside the pager of news pages. */
	private static View besidePages(Activity news, int id) {
		// Only direct children of the pager's parent are searched, so a view with the same id
		// inside a page is never returned.
		ViewGroup frame = (ViewGroup) news.findViewById(R.id.mainViewPager).getParent();
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i).getId() == id) {
				return frame.getChildAt(i);
			}
		}
		throw new AssertionError("no view " + id + " beside the news pages");
	}

	/** The shown list of a news page, once its news have come. */
	private static MyListView2 loadedList(Activity activity, int listId) {
		MyListView2[] found = new MyListView2[1];
		waitUntil("news list " + listId, () -> {
			// Reset on each poll so that a list seen earlier but since removed is not returned.
			found[0] = null;
			for (MyListView2 list : findAll(activity.getWindow().getDecorView(), MyListView2.class)) {
				// A match needs an adapter, which is set once the list's news have come; if
				// several match, the last in tree order is kept.
				if (list.getNewsListId() == listId && list.getAdapter() != null) {
					found[0] = list;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> row(MyListView2 list, int index) {
		// index counts data rows, so the header views are added to get the adapter position.
		return (Map<String, Object>) list.getAdapter().getItem(list.getHeaderViewsCount() + index);
	}

	private static <T extends View> List<T> findAll(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// A preorder walk that includes the root itself, so views come out in tree order.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
