/*
 * Drives NewsDetailActivity and its comment screen against NewsServer. It covers opening an item
 * from the news list, its picture and related news, a picture that never arrives, retry after the
 * server was down, posting a comment through login, paging and refreshing comments, and
 * collecting. Most tests launch the detail screen directly with detailIntent and wait on shown,
 * which watches the content view. shownRows and commentList dig the comment rows out of the
 * header-wrapped list.
 */
package weldanor.nynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.NewsDetailActivity;
import weldanor.nynews.activity.NewsDetailFollowUpContentActivity;
import weldanor.nynews.activity.UserLoginActivity;
import weldanor.nynews.custom.MyListView2;

public class NewsDetailTest extends AppTestBase {

	@Test
	public void newsListTapOpensItemWithPictureAndRelatedNewsTapLoadsOne() {
		NewsActivity3 news = launch(NewsActivity3.class, new Intent());
		waitUntil("news list", () -> shownRows(findView(news.getWindow().getDecorView(), MyListView2.class)) != null);
		MyListView2 list = findView(news.getWindow().getDecorView(), MyListView2.class);
		int position = list.getHeaderViewsCount();
		// Skips to the first data row with a thumbnail, so the opened item has the picture the
		// single ImageSpan check below expects.
		while (((Map<?, ?>) list.getItemAtPosition(position)).get("thumb") == null) {
			position++;
		}
		Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(position);
		// The position counts the header views, as a real tap's position would.
		list.performItemClick(null, position, 0);
		NewsDetailActivity detail = follow(news, NewsDetailActivity.class);
		waitUntil("news item", () -> shown(detail));
		waitUntil("content", () -> text(detail, R.id.news_content_text).length() > 0);
		assertEquals(row.get("newslist_item_title"), text(detail, R.id.news_title_text));
		assertEquals(row.get("newslist_item_ptime"), text(detail, R.id.news_input_time_text));
		// The source label must be the prefix followed by a non-empty run with no spaces.
		assertTrue(text(detail, R.id.news_comefrom_Text).matches("来源 ： \\S+"));
		Spanned content = (Spanned) ((TextView) detail.findViewById(R.id.news_content_text)).getText();
		ImageSpan[] pictures = content.getSpans(0, content.length(), ImageSpan.class);
		assertEquals(1, pictures.length);
		assertNotNull(pictures[0].getDrawable());
		assertTrue(content.toString().length() > 20);

		ListView related = (ListView) detail.findViewById(R.id.related_news_listView);
		assertTrue(related.getCount() > 1);
		String next = ((Map<?, ?>) related.getItemAtPosition(1)).get("related_news_text").toString();
		related.performItemClick(null, 1, 0);
		// Right after the tap the content view hides while the related item loads, so shown must
		// turn true again before the title is read.
		assertEquals(View.GONE, detail.findViewById(R.id.context_view).getVisibility());
		waitUntil("related item", () -> shown(detail));
		assertEquals(next, text(detail, R.id.news_title_text));
	}

	/** The pictures load off the main thread: one that does not come holds up neither the item nor the screen. */
	@Test
	public void itemShowsWhileItsPictureIsStillLoading() throws IOException {
		NewsDetailActivity detail;
		// Port 0 picks a free port. The socket is bound but never accepts, so the picture request
		// connects into the backlog and waits for a reply that never comes.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			String id = NewsServer.addNews(99, "图片慢的新闻", "正文<img src=\"http://127.0.0.1:" + silent.getLocalPort() + "/slow.png\">");
			detail = launch(NewsDetailActivity.class, detailIntent(id));
			waitUntil("news item", () -> shown(detail));
			assertEquals("图片慢的新闻", text(detail, R.id.news_title_text));
			assertEquals("", text(detail, R.id.news_content_text)); // its picture is still on its way
		}
		// Closing the socket ends the pending request, and the content then shows its text without
		// the picture.
		waitUntil("content once the picture failed", () -> text(detail, R.id.news_content_text).startsWith("正文"));
	}

	@Test
	public void unreachableServerShowsRetryAndRetryLoads() {
		NewsDetailActivity detail;
		// Stopped before launch so the first load fails; the finally restarts it even if an
		// assertion throws.
		NewsServer.stop();
		try {
			detail = launch(NewsDetailActivity.class, detailIntent("112"));
			waitUntil("retry", () -> detail.findViewById(R.id.onclickTryfull).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, detail.findViewById(R.id.progressBar2).getVisibility());
			assertEquals(View.GONE, detail.findViewById(R.id.context_view).getVisibility());
		} finally {
			NewsServer.start();
		}
		// With the server back, retry loads item 112 and hides the retry button.
		click(detail, R.id.onclickTryfull);
		waitUntil("news item", () -> shown(detail));
		assertEquals("全市中考体育测试下周开始", text(detail, R.id.news_title_text));
		assertEquals(View.GONE, detail.findViewById(R.id.onclickTryfull).getVisibility());
	}

	/** J9 and J10: empty text refused; logged out opens login; then posted and first in the comments. */
	@Test
	public void commentRefusedWhenEmptyOpensLoginThenPostsAndIsListed() {
		NewsDetailActivity detail = launch(NewsDetailActivity.class, detailIntent("110"));
		waitUntil("news item", () -> shown(detail));
		click(detail, R.id.news_reply_post);
		waitForToast("输入不能为空！");
		// nanoTime makes the text unique, so the first comment checked below cannot be one left
		// from an earlier run.
		String comment = "公交新线路很方便 " + System.nanoTime();
		type(detail, R.id.news_reply_edittext, comment);
		click(detail, R.id.news_reply_post);
		UserLoginActivity login = follow(detail, UserLoginActivity.class);
		type(login, R.id.user_EditText, "wangwu");
		type(login, R.id.password_EditText, "abc123");
		click(login, R.id.userLoginButton);
		// Login finishing is the sign that the user is logged in; the next post from the detail
		// screen then goes through.
		waitUntil("login", login::isFinishing);

		click(detail, R.id.news_reply_post);
		waitForToast("评论成功");
		assertEquals("", text(detail, R.id.news_reply_edittext));
		click(detail, R.id.newsdetail_gentieshu);
		NewsDetailFollowUpContentActivity comments = follow(detail, NewsDetailFollowUpContentActivity.class);
		waitUntil("comments", () -> shownRows(commentList(comments)) != null);
		Map<?, ?> first = (Map<?, ?>) shownRows(commentList(comments)).getItem(0);
		assertEquals("wangwu", first.get("username"));
		assertEquals(comment, first.get("message"));
		// A comment just posted carries the relative-time label in place of a date.
		assertEquals("刚刚", first.get("dateline"));
	}

	/** J10: five comments, pushing the list up loads the rest, pulling it down refreshes the first page. */
	@Test
	public void commentsLoadMoreAndPullToRefresh() {
		NewsDetailActivity detail = launch(NewsDetailActivity.class, detailIntent("101"));
		click(detail, R.id.newsdetail_gentieshu);
		NewsDetailFollowUpContentActivity comments = follow(detail, NewsDetailFollowUpContentActivity.class);
		waitUntil("comments", () -> shownRows(commentList(comments)) != null);
		MyListView2 list = commentList(comments);
		// rows is read once, so the waits below rely on the same wrapped adapter being updated in
		// place, not replaced.
		ListAdapter rows = shownRows(list);
		assertEquals(5, rows.getCount());
		Object newest = rows.getItem(0);

		// An upward drag reaches the end of the five rows and loads the next page.
		drag(list, 400, 20);
		waitUntil("more comments", () -> rows.getCount() > 5);
		int all = rows.getCount();
		Set<Object> messages = new HashSet<Object>();
		for (int i = 0; i < all; i++) {
			messages.add(((Map<?, ?>) rows.getItem(i)).get("message"));
		}
		// A set as large as the list means no message on the second page repeats one from the
		// first.
		assertEquals(all, messages.size());

		drag(list, 20, 400); // back to the top
		drag(list, 20, 400); // and pulled down
		// The refresh puts the first page back, so the count drops below all and the newest
		// comment is on top again.
		waitUntil("refreshed", () -> rows.getCount() < all);
		assertEquals(newest, rows.getItem(0));
	}

	@Test
	public void collectRefusedLoggedOutThenCollectedOnce() {
		// The item is new, so no other test has collected it before.
		String id = NewsServer.addNews(99, "收藏测试新闻", "只有这个测试收藏的新闻。");
		NewsDetailActivity detail = launch(NewsDetailActivity.class, detailIntent(id));
		waitUntil("news item", () -> shown(detail));
		collectLoggedOutThenTwice(detail, R.id.news_collect);
	}

	/** The intent the news list builds for a tapped item. */
	private static Intent detailIntent(String newsId) {
		// newsId is passed as a string, for example "110".
		return new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", newsId);
	}

	private static boolean shown(NewsDetailActivity detail) {
		// The content view becomes visible once an item has loaded, and the tests take that as the
		// item being shown.
		return detail.findViewById(R.id.context_view).getVisibility() == View.VISIBLE;
	}

	private static MyListView2 commentList(NewsDetailFollowUpContentActivity comments) {
		// The MyListView2 is searched for inside the mytopiclistview container, not taken as that
		// view itself.
		return findView(comments.findViewById(R.id.mytopiclistview), MyListView2.class);
	}

	/** The list's own rows, without header and footer; null until they are in. */
	private static ListAdapter shownRows(ListView list) {
		// An adapter not wrapped in HeaderViewListAdapter means no header or footer has been added
		// yet. Returning null keeps waitUntil polling.
		if (list == null || !(list.getAdapter() instanceof HeaderViewListAdapter)) {
			return null;
		}
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// An empty wrapped adapter also reads as not ready.
		return rows.getCount() > 0 ? rows : null;
	}
}
