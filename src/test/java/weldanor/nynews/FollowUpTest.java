/*
 * Exercises the follow-ups screen of NewsActivity3 against NewsServer's data. It covers two tabs
 * in a ViewPager with a sliding cursor, a retry button that belongs to the tab whose load failed,
 * and a topic thread with replies, collecting, loading more and pull-to-refresh. Each test reaches
 * the screen through openFollowUps, and cursorRest reads where the cursor's slide ends. The
 * expected counts (10 then 12 topics today, 6 fine topics, 20 posts) are the server's, so changing
 * its data means changing these numbers.
 */
package weldanor.nynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;

import newsserver.NewsServer;

import org.junit.Test;

import weldanor.nynews.activity.FollowUpContentActivity;
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.UserLoginActivity;

public class FollowUpTest extends AppTestBase {

	/** NewsActivity3 with the follow-ups screen chosen in the left menu. */
	private static NewsActivity3 openFollowUps() {
		NewsActivity3 news = openNews();
		click(news, R.id.nynews_main_menu_radio);
		return news;
	}

	/** Where the tab cursor comes to rest: the x its last slide ends at. */
	private static float cursorRest(View cursor) {
		Animation slide = cursor.getAnimation();
		// Passing the cursor's own size as both object and parent size resolves any relative from
		// and to values of the slide; without it those values would stay unresolved.
		slide.initialize(cursor.getWidth(), cursor.getHeight(), cursor.getWidth(), cursor.getHeight());
		// A fixed start of 0 makes the time passed below equal to the elapsed time; left unset,
		// the first getTransformation call would count as the start and return the slide's
		// beginning.
		slide.setStartTime(0);
		Transformation end = new Transformation();
		// At a time equal to the duration the normalized progress is 1, so the matrix holds the
		// final translation. For example, a 240-pixel cursor moved to the second tab gives 240.
		slide.getTransformation(slide.getDuration(), end);
		float[] values = new float[9];
		end.getMatrix().getValues(values);
		return values[Matrix.MTRANS_X];
	}

	@Test
	public void followUpsShowTodayAndFineTabsWithMovingCursorAndLoadMore() {
		NewsActivity3 news = openFollowUps();
		ListView today = listIn(news.getWindow().getDecorView(), R.id.mView1);
		// More than one child means a topic row is laid out beyond the header, so the next line
		// finds a row view and not only the header.
		waitUntil("today's topics", () -> rows(today).getCount() == 10 && today.getChildCount() > 1);
		View first = today.getChildAt(today.getHeaderViewsCount());
		assertEquals(row(today, 0, "main_theme"), text(first, R.id.fllow_up_theme));
		assertEquals(row(today, 0, "lastposter"), text(first, R.id.fllow_up_lasrposter));
		assertTrue(text(first, R.id.fllow_up_time).length() > 0);
		// Reaching the last row loads the next page, which takes today's list from 10 to 12 rows.
		today.smoothScrollToPosition(today.getCount() - 1);
		waitUntil("today's other topics", () -> rows(today).getCount() == 12);

		View cursor = news.findViewById(R.id.cursor2);
		click(news, R.id.text2);
		ViewPager pager = (ViewPager) news.findViewById(R.id.viewpager2);
		assertEquals(1, pager.getCurrentItem());
		// The cursor slides one cursor width per tab, checked to within one pixel.
		assertEquals(cursor.getWidth(), cursorRest(cursor), 1);
		ListView fine = listIn(news.getWindow().getDecorView(), R.id.mView2);
		waitUntil("the fine topics", () -> rows(fine).getCount() == 6 && fine.getChildCount() > 1);
		View top = fine.getChildAt(fine.getHeaderViewsCount());
		assertEquals("大家觉得白河湿地公园怎么样", text(top, R.id.fllow_up_lasrposter));
		// The reply count is parsed as an integer, so a non-numeric label fails the test with
		// NumberFormatException.
		assertTrue(Integer.parseInt(text(top, R.id.fllow_up_gentie)) >= 22);

		click(news, R.id.text1);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, cursorRest(cursor), 1);
	}

	@Test
	public void followUpsRetryTheTabWhoseLoadFailed() {
		// The server is down only while the screen opens, so today's first load fails. The finally
		// brings it back even if the wait times out, so the tests that follow have a server.
		NewsServer.stop();
		NewsActivity3 news;
		try {
			news = openFollowUps();
			waitUntil("today's failed load", () -> news.findViewById(R.id.nynews_main_top_fullBtn2).isShown());
		} finally {
			NewsServer.start();
		}
		View retry = news.findViewById(R.id.nynews_main_top_fullBtn2);
		// The fine tab loads, but the retry is still today's.
		click(news, R.id.text2);
		ListView fine = listIn(news.getWindow().getDecorView(), R.id.mView2);
		waitUntil("the fine topics", () -> rows(fine).getCount() == 6);
		assertEquals(View.VISIBLE, retry.getVisibility());
		click(news, R.id.nynews_main_top_fullBtn2);
		ListView today = listIn(news.getWindow().getDecorView(), R.id.mView1);
		// Retry reloads only today's list: the fine list keeps its 6 rows and the button hides.
		waitUntil("today's topics", () -> rows(today).getCount() == 10);
		assertEquals(6, rows(fine).getCount());
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void topicThreadLoadsMoreTakesRepliesRefreshesAndIsCollected() {
		NewsActivity3 news = openFollowUps();
		click(news, R.id.text2);
		ListView fine = listIn(news.getWindow().getDecorView(), R.id.mView2);
		waitUntil("the fine topics", () -> rows(fine).getCount() > 0);
		// Topic 201 is the first fine topic; the click passes the header count so the position
		// addresses that data row.
		assertEquals("201", row(fine, 0, "tid"));
		fine.performItemClick(fine.getChildAt(fine.getHeaderViewsCount()), fine.getHeaderViewsCount(), 0);
		FollowUpContentActivity thread = follow(news, FollowUpContentActivity.class);
		ListView posts = listIn(thread.getWindow().getDecorView(), R.id.fllowUpContentLayout);
		waitUntil("the posts", () -> posts.getAdapter() != null && rows(posts).getCount() == 20);
		assertEquals("大家觉得白河湿地公园怎么样", row(posts, 0, "subject"));
		assertEquals("去过，很漂亮。", row(posts, 1, "message"));

		// Empty input is refused before login is checked, collecting while logged out is refused,
		// and a typed reply while logged out opens the login screen instead of posting.
		click(thread, R.id.fllow_up_reply);
		waitForToast("输入不能为空！");
		click(thread, R.id.fllow_up_collect);
		waitForToast("请先登录！");
		String reply = "步行桥我也去了，很方便。";
		type(thread, R.id.fllow_up_editview, reply);
		click(thread, R.id.fllow_up_reply);
		follow(thread, UserLoginActivity.class);
		logIn("wangwu", "abc123");
		// The same typed reply is posted once login is done, and success clears the input.
		click(thread, R.id.fllow_up_reply);
		waitForToast("评论成功");
		assertEquals("", text(thread.getWindow().getDecorView(), R.id.fllow_up_editview));
		click(thread, R.id.fllow_up_collect);
		waitForToast("收藏成功");
		// A second collect of the same topic is reported as already collected instead of being
		// added twice.
		click(thread, R.id.fllow_up_collect);
		waitForToast("已收藏");

		posts.smoothScrollToPosition(posts.getCount() - 1);
		// The new reply is appended at the end of the thread, so it appears only after scrolling
		// loads the later posts.
		waitUntil("the later posts", () -> rows(posts).getCount() > 20);
		int last = rows(posts).getCount() - 1;
		assertEquals(reply, row(posts, last, "message"));
		assertEquals("wangwu", row(posts, last, "author"));

		// A pull counts only from the top, so the list is first brought to position 0. After the
		// long pull the list holds a first page of 10 rows, opening again with the topic's first
		// post.
		posts.setSelection(0);
		waitUntil("the top of the thread", () -> posts.getFirstVisiblePosition() == 0);
		drag(posts, 10, 900);
		waitUntil("the refreshed first page", () -> rows(posts).getCount() == 10);
		assertEquals("大家觉得白河湿地公园怎么样", row(posts, 0, "subject"));
	}
}
