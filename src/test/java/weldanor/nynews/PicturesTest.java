package weldanor.nynews;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import newsserver.NewsServer;

import org.junit.Test;

import weldanor.nynews.activity.FollowUpContentActivity;
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.PicContentActivity2;

public class PicturesTest extends AppTestBase {

	/** NewsActivity3 with the pictures chosen in the left menu. */
	private static NewsActivity3 openPictures() {
		NewsActivity3 news = openNews();
		click(news, R.id.nynews_main_menu_pic);
		return news;
	}

	/** A category's topic list: page 0's list is the page itself, later ones sit in their page. */
	private static ListView topics(NewsActivity3 news, int page) {
		ViewPager pager = (ViewPager) news.findViewById(R.id.nynews_viewpager);
		if (page > 0) {
			return listIn(pager.findViewWithTag("views" + page), R.id.image_layout);
		}
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof ListView) {
				return (ListView) pager.getChildAt(i);
			}
		}
		throw new AssertionError("no list on page 0");
	}

	@Test
	public void picturesShowEachCategorysTopicsAndLoadMore() {
		NewsActivity3 news = openPictures();
		GridView categories = (GridView) news.findViewById(R.id.Category_Gridview);
		assertEquals(5, categories.getAdapter().getCount());
		ListView first = topics(news, 0);
		waitUntil("征文's topics", () -> rows(first).getCount() == 3 && first.getChildCount() > 1);
		View row = first.getChildAt(first.getHeaderViewsCount());
		assertEquals("光影学院：春日校园", text(row, R.id.listitemtext));
		assertEquals("2跟帖", text(row, R.id.listitemgengtiecount));

		categories.performItemClick(categories.getChildAt(1), 1, 1);
		ViewPager pager = (ViewPager) news.findViewById(R.id.nynews_viewpager);
		assertEquals(1, pager.getCurrentItem());
		ListView second = topics(news, 1);
		waitUntil("行摄's topics", () -> rows(second).getCount() == 3);
		assertEquals("行摄：独山日出", row(second, 0, "subject"));

		// Back to the first category, already loaded; its list loads more at its end.
		pager.setCurrentItem(0);
		first.smoothScrollToPosition(first.getCount() - 1);
		waitUntil("征文's other topics", () -> rows(first).getCount() == 5);
		assertEquals("光影学院：毕业照", row(first, 4, "subject"));
	}

	@Test
	public void picturesOfferRetryWhenTheServerFails() {
		NewsActivity3 news = openNews();
		NewsServer.stop();
		View retry;
		try {
			click(news, R.id.nynews_main_menu_pic);
			retry = news.findViewById(R.id.onclickFullButton);
			waitUntil("the retry button", () -> retry.getVisibility() == View.VISIBLE);
		} finally {
			NewsServer.start();
		}
		click(news, R.id.onclickFullButton);
		waitUntil("征文's topics", () -> rows(topics(news, 0)).getCount() == 3);
		assertEquals(View.GONE, retry.getVisibility());

		// A category that fails keeps the retry while a later one loads; the retry loads the failed one.
		ViewPager pager = (ViewPager) news.findViewById(R.id.nynews_viewpager);
		NewsServer.stop();
		try {
			pager.setCurrentItem(1);
			waitUntil("the retry button", () -> retry.getVisibility() == View.VISIBLE);
		} finally {
			NewsServer.start();
		}
		pager.setCurrentItem(2);
		waitUntil("小品's topics", () -> rows(topics(news, 2)).getCount() == 3);
		assertEquals(View.VISIBLE, retry.getVisibility());
		click(news, R.id.onclickFullButton);
		waitUntil("行摄's topics", () -> rows(topics(news, 1)).getCount() == 3);
		assertEquals(3, rows(topics(news, 2)).getCount());
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void pictureTopicShowsItsPicturesTextAndFollowUpsAndIsCollected() {
		NewsActivity3 news = openPictures();
		((ViewPager) news.findViewById(R.id.nynews_viewpager)).setCurrentItem(1);
		ListView list = topics(news, 1);
		waitUntil("行摄's topics", () -> rows(list).getCount() == 3 && list.getChildCount() > 1);
		list.performItemClick(list.getChildAt(1), 1, 0);
		PicContentActivity2 topic = follow(news, PicContentActivity2.class);
		View screen = topic.getWindow().getDecorView();
		waitUntil("the topic", () -> "1/3".equals(text(screen, R.id.pic_content2_nums)));
		assertEquals("行摄：独山日出", text(screen, R.id.pic_content2_title));
		assertEquals("凌晨四点上山。", text(screen, R.id.pic_content2_message));
		((ViewPager) topic.findViewById(R.id.pic_content2_viewpager)).setCurrentItem(2);
		assertEquals("3/3", text(screen, R.id.pic_content2_nums));

		collectLoggedOutThenTwice(topic, R.id.pic_content2_collect);

		assertEquals("1跟帖", text(screen, R.id.pic_content2_gentie));
		click(topic, R.id.pic_content2_gentie);
		FollowUpContentActivity thread = follow(topic, FollowUpContentActivity.class);
		ListView posts = listIn(thread.getWindow().getDecorView(), R.id.fllowUpContentLayout);
		waitUntil("its follow-ups", () -> posts.getAdapter() != null && rows(posts).getCount() == 2);
		assertEquals("凌晨四点上山。", row(posts, 0, "message"));
		assertEquals("日出太美了。", row(posts, 1, "message"));
	}
}
