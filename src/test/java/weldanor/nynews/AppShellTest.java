/*
 * Tests the app shell: brightness buttons, settings switches and about pages, feedback, the push
 * service, the offline broadcast, the side menus with back, and a rebuilt news screen. Activities
 * are built with the helpers of AppTestBase, and the main looper is idled after each step. The
 * push test builds the service by hand from the intent the news screen started, drives its polling
 * by waiting or by running its timer task directly, and turns push off in finally so that timers
 * left running stop posting.
 */
package weldanor.nynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.TimerTask;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import weldanor.nynews.activity.AboutMeActivity;
import weldanor.nynews.activity.AboutVersionsActivity;
import weldanor.nynews.activity.FeedBackActivity;
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.NewsDetailActivity;
import weldanor.nynews.activity.SetingActivity;
import weldanor.nynews.activity.service.showNotificationinfo;
import weldanor.nynews.custom.MyListView2;

/** The right menu's tools, push, the offline notice, and the side menus with back. */
public class AppShellTest extends AppTestBase {

	/**
	 * Reads the window's brightness the same way SetBrightness.getScreenBrightness does.
	 */
	private static float brightness(Activity activity) {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	/**
	 * Depth-first search for the first TextView whose text equals the given text exactly, or null.
	 */
	private static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the settings row of the preference with this key. */
	private static void tapPreference(SetingActivity settings, String key) {
		// The settings screen is a list of Preference items, so the row is found by the
		// preference's key, not by a view id.
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
				// A real row view is built, so the click reaches the preference as a tap on the
				// phone would.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				// Idling lets the change and any activity start settle before the caller checks.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails loudly instead of silently when no row has the key.
		throw new AssertionError("no preference " + key);
	}

	@Test
	public void dayAndNightButtonsSetWindowBrightness() {
		NewsActivity3 news = openNews();
		// The starting value is kept so the day button can be checked to restore it exactly.
		float system = brightness(news);
		// The night and day buttons are in the right menu, which is opened first.
		click(news, R.id.nynews_top_right);
		click(news, R.id.viewleft_night);
		// Night gives 1/255, the value setBrightness gives for 1 on the 0-255 scale.
		assertEquals(1 / 255f, brightness(news), 1e-6);
		assertEquals(View.GONE, news.findViewById(R.id.viewleft_night).getVisibility());
		click(news, R.id.viewleft_day);
		// Day puts back the brightness the window had before night mode.
		assertEquals(system, brightness(news), 1e-6);
		assertEquals(View.VISIBLE, news.findViewById(R.id.viewleft_night).getVisibility());
	}

	@Test
	public void settingsStoreSwitchesAndShowAboutPages() {
		NewsActivity3 news = openNews();
		click(news, R.id.viewleft_shezhi);
		SetingActivity settings = follow(news, SetingActivity.class);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
		// Each switch starts off and one tap turns it on in the default preferences.
		for (String key : new String[] { "isOpenTuiSong", "isSound", "isZhenDong" }) {
			assertFalse(key, prefs.getBoolean(key, false));
			tapPreference(settings, key);
			assertTrue(key, prefs.getBoolean(key, false));
		}
		tapPreference(settings, "aboutMe");
		follow(settings, AboutMeActivity.class);
		tapPreference(settings, "aboutVersion");
		AboutVersionsActivity about = follow(settings, AboutVersionsActivity.class);
		// The version page shows the client name and version on two lines.
		assertEquals("客户端名:南阳网\n版本号:1.0", ((TextView) about.findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void feedbackRefusesEmptyTextAndSendsText() {
		NewsActivity3 news = openNews();
		// The feedback entry is found by its text, because it is looked up without an id.
		withText(news.getWindow().getDecorView(), news.getString(R.string.feedback)).performClick();
		FeedBackActivity feedback = follow(news, FeedBackActivity.class);
		click(feedback, R.id.submit_content);
		assertEquals("请先填写评论内容", ShadowToast.getTextOfLatestToast());
		// Blank text passes the app's check; the server refuses it.
		type(feedback, R.id.feedback_edit, "   ");
		type(feedback, R.id.feedback_edit_username, "reader@mail.example");
		click(feedback, R.id.submit_content);
		waitForToast("反馈失败");
		// After the failure the contact field is cleared, but the screen stays open.
		assertEquals("", ((TextView) feedback.findViewById(R.id.feedback_edit_username)).getText().toString());
		assertFalse(feedback.isFinishing());
		type(feedback, R.id.feedback_edit, "希望增加夜间模式的字体设置");
		click(feedback, R.id.submit_content);
		waitForToast("操作成功");
		// A successful send finishes the screen.
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void pushServicePostsOneNotificationPerNewIdAndTapOpensNews() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Push and sound are turned on before the news screen opens, so the service is started
		// with sound.
		prefs.edit().putBoolean("isOpenTuiSong", true).putBoolean("isSound", true).commit();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			openNews();
			Intent start = shadowOf(app).getNextStartedService();
			// Services are not run by themselves here, so the started intent is used to build and
			// start the service by hand.
			Robolectric.buildService(showNotificationinfo.class, start).create().startCommand(0, 1);
			waitUntil("first push", () -> shadowOf(manager).size() == 1);
			Notification first = shadowOf(manager).getAllNotifications().get(0);
			assertEquals("快讯：今晚城区部分路段临时交通管制", first.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			// The notification's content intent opens the detail screen of the pushed news.
			NewsDetailActivity detail = launch(NewsDetailActivity.class, shadowOf(first.contentIntent).getSavedIntent());
			waitUntil("push news", () -> withText(detail.getWindow().getDecorView(), "快讯：今晚城区部分路段临时交通管制") != null);

			// The service's timer polls once a minute, first after a second: later polls are those
			// of the service started again. The id seen before is not posted again, a new one is.
			manager.cancelAll();
			Robolectric.buildService(showNotificationinfo.class, start).create().startCommand(0, 1);
			// The first poll comes after one second, so 2.5 seconds of idling covers it. The id
			// already seen is not posted again.
			for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(0, shadowOf(manager).size());
			// addNews returns the new item's id, which the notification must carry as newsId.
			String id = NewsServer.addNews(33, "快讯：白河大桥今晚亮灯", "白河大桥景观灯今晚首次点亮。");
			showNotificationinfo service = Robolectric.buildService(showNotificationinfo.class, start).create().startCommand(0, 1).get();
			waitUntil("new push", () -> shadowOf(manager).size() == 1);
			Notification second = shadowOf(manager).getAllNotifications().get(0);
			assertEquals("快讯：白河大桥今晚亮灯", second.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(id, shadowOf(second.contentIntent).getSavedIntent().getStringExtra("newsId"));
			// With sound on, the notification asks for the default sound.
			assertTrue((second.defaults & Notification.DEFAULT_SOUND) != 0);

			// Sound switched off: the service's next poll (a minute on) posts without it.
			prefs.edit().putBoolean("isSound", false).commit();
			NewsServer.addNews(33, "快讯：白河夜跑活动报名", "夜跑活动今日起报名。");
			// The timer task is reached by reflection and run at once, instead of waiting a minute
			// for the next poll.
			Field task = showNotificationinfo.class.getDeclaredField("task");
			task.setAccessible(true);
			((TimerTask) task.get(service)).run();
			shadowOf(Looper.getMainLooper()).idle();
			Notification third = shadowOf(manager).getAllNotifications().get(0);
			assertEquals("快讯：白河夜跑活动报名", third.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			// The preference is read at each poll, so turning sound off takes effect without
			// restarting the service.
			assertEquals(0, third.defaults & Notification.DEFAULT_SOUND);

			// A destroyed service polls no more.
			manager.cancelAll();
			// A service created and then destroyed must stop polling, so the news added next is
			// never posted.
			Robolectric.buildService(showNotificationinfo.class, start).create().destroy();
			NewsServer.addNews(33, "快讯：城区今晚停水", "城区今晚停水检修。");
			for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; Thread.sleep(50)) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(0, shadowOf(manager).size());
		} finally {
			// The services' timers outlive the test; with push off they stop polling.
			prefs.edit().putBoolean("isOpenTuiSong", false).commit();
		}
	}

	@Test
	public void offlineBroadcastToastsOnlyWithoutNetwork() {
		Application app = RuntimeEnvironment.getApplication();
		// The package makes the broadcast explicit, so it reaches the app's own receiver.
		Intent check = new Intent("weldanor.nynews.CheckNetwork").setPackage(app.getPackageName());
		app.sendBroadcast(check);
		shadowOf(Looper.getMainLooper()).idle();
		// While a network is active, the receiver shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		// A null active network is what the receiver treats as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(check);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("联网失败,请先连接网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menusOpenAndCloseAndBackReturnsToNews() {
		NewsActivity3 news = openNews();
		// The menus open by scrolling the parent of the centre frame: a negative scrollX shows the
		// left menu and a positive one the right menu.
		View center = news.findViewById(R.id.frame_center);
		View content = (View) center.getParent();
		// The overlay covers the content while a menu is open; tapping it closes the menu.
		View overlay = news.findViewById(R.id.fuckview);
		click(news, R.id.nynews_top_left);
		// The menu slides with a scroller, which advances only while drawn, so animate runs its
		// frames.
		animate(news);
		assertTrue(content.getScrollX() < 0);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		click(news, R.id.fuckview);
		animate(news);
		assertEquals(0, content.getScrollX());
		assertEquals(View.GONE, overlay.getVisibility());
		click(news, R.id.nynews_top_right);
		animate(news);
		assertTrue(content.getScrollX() > 0);
		click(news, R.id.fuckview);
		animate(news);
		assertEquals(0, content.getScrollX());

		// Both the picture page and the radio page replace the news pager. Back must bring the
		// pager back rather than leave the app.
		for (int button : new int[] { R.id.nynews_main_menu_pic, R.id.nynews_main_menu_radio }) {
			click(news, R.id.nynews_top_left);
			animate(news);
			click(news, button);
			animate(news);
			assertEquals(0, content.getScrollX());
			View newsPager = news.findViewById(R.id.mainViewPager);
			assertFalse(newsPager.isShown());
			back(news);
			assertTrue(newsPager.isShown());
		}
		// None of those back presses showed the exit toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		back(news);
		// Back on the news pager shows a toast first; the app does not finish on the first press.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(news.isFinishing());
	}

	@Test
	public void rebuiltNewsScreenHoldsOneCenterFragmentWithItsNews() {
		// setup runs the whole lifecycle up to a visible activity.
		ActivityController<NewsActivity3> controller = Robolectric.buildActivity(NewsActivity3.class).setup();
		// Rebuilt, as on a rotation, just after a swipe to a page that still loads.
		((ViewPager) controller.get().findViewById(R.id.mainViewPager)).setCurrentItem(1);
		// recreate destroys the activity and builds a new one from its saved state, as a rotation
		// does.
		controller.recreate();
		ViewGroup center = (ViewGroup) controller.get().findViewById(R.id.frame_center);
		waitUntil("news", () -> findView(center, MyListView2.class) != null
				&& findView(center, MyListView2.class).getAdapter() != null);
		// A second fragment restored into the centre frame would make a second child.
		assertEquals(1, center.getChildCount());
	}

	private static void back(Activity activity) {
		// A key press needs both down and up; the activity's back handling runs on the pair.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
