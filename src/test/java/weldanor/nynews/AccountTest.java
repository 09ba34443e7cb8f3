/*
 * Drives the account screens end to end through the right menu, with NewsServer answering the
 * app's requests. Each test opens NewsActivity3 and follows the activities it starts with follow.
 * Results go back to the menu through giveResult, and the state the app keeps is read back from
 * UserPreference and the shared preferences. Some steps stop NewsServer to cover failing requests
 * and restart it in finally, so that later steps and tests find it running.
 */
package weldanor.nynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import weldanor.nynews.activity.FollowUpContentActivity;
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.NewsDetailActivity;
import weldanor.nynews.activity.PicContentActivity2;
import weldanor.nynews.activity.ShowUserCollect;
import weldanor.nynews.activity.UserInfoActivity;
import weldanor.nynews.activity.UserLoginActivity;
import weldanor.nynews.mypreference.UserPreference;
import weldanor.nynews.util.TimeToStr;

/** The account jobs of the right menu: login, user info and logout, my collections, weather. */
public class AccountTest extends AppTestBase {

	/** J16: empty fields refused, wrong password, unknown user and no server told apart, then logged in. */
	@Test
	public void loginFromRightMenuShowsUser() throws IOException {
		NewsActivity3 news = openNews();
		// While logged out, the avatar button starts the login screen.
		click(news, R.id.viewleft_login);
		UserLoginActivity login = follow(news, UserLoginActivity.class);
		type(login, R.id.user_EditText, "zhangsan");
		click(login, R.id.userLoginButton);
		// With only a name typed, the password check fails first.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// A name of one space counts as empty, so the app trims before checking.
		type(login, R.id.user_EditText, " ");
		type(login, R.id.password_EditText, "123456");
		click(login, R.id.userLoginButton);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

		// Name and password go in the posted form, not in the address.
		type(login, R.id.user_EditText, "zhangsan");
		// With NewsServer stopped, a bare socket on loopback port 80 takes the app's connection,
		// so the test can read the raw request line.
		NewsServer.stop();
		try (ServerSocket portal = new ServerSocket(80, 1, InetAddress.getByName("127.0.0.1"))) {
			// The 10-second timeout makes accept fail instead of hanging if the app never
			// connects.
			portal.setSoTimeout(10000);
			click(login, R.id.userLoginButton);
			try (Socket request = portal.accept()) {
				// Only the request line is read: it must be a POST whose query holds act=login and
				// nothing more, which proves the name and password are not in the address.
				assertEquals("POST /api/android/index.php?act=login HTTP/1.1",
						new BufferedReader(new InputStreamReader(request.getInputStream())).readLine());
			}
			// The socket closes without an answer, which the app reports with its general error
			// toast.
			waitForToast("操作异常");
		} finally {
			NewsServer.start();
		}

		type(login, R.id.user_EditText, "zhangsan");
		type(login, R.id.password_EditText, "654321");
		click(login, R.id.userLoginButton);
		// The server answers a wrong password and an unknown user with different results, and the
		// app shows a different toast for each.
		waitForToast("输入的密码错误");
		type(login, R.id.user_EditText, "lisi");
		click(login, R.id.userLoginButton);
		waitForToast("用户不存在");
		// With nothing listening, the failed connection gives the same toast as the unanswered
		// request above.
		NewsServer.stop();
		try {
			click(login, R.id.userLoginButton);
			waitForToast("操作异常");
		} finally {
			NewsServer.start();
		}

		// A Chinese name travels GB2312-encoded.
		type(login, R.id.user_EditText, "李雷");
		type(login, R.id.password_EditText, "hanmeimei");
		click(login, R.id.userLoginButton);
		// A successful login finishes the activity with RESULT_OK and stores the user.
		waitUntil("login", login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// After this login, index 1 holds the user's id from the server and index 2 the name.
		assertEquals("2", UserPreference.StaticGetUserInfo(login, 1));
		assertEquals("李雷", UserPreference.StaticGetUserInfo(login, 2));

		// The menu changes only once the result reaches it, as onActivityResult would deliver it.
		giveResult(news, login);
		assertEquals("李雷", text(news, R.id.viewleft_textview));
		ImageView avatar = (ImageView) news.findViewById(R.id.viewleft_login);
		// The avatar's bitmap is 96 pixels wide once the menu shows it.
		assertEquals(96, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
	}

	/** J17: the stored details, then logout clears the user and the menu asks to log in. */
	@Test
	public void userInfoAndLogout() {
		// Logging in before openNews lets the menu show the stored user when it is created.
		logIn("zhangsan", "123456");
		NewsActivity3 news = openNews();
		assertEquals("zhangsan", text(news, R.id.viewleft_textview));
		click(news, R.id.viewleft_login);
		UserInfoActivity info = follow(news, UserInfoActivity.class);
		assertEquals("zhangsan", text(info, R.id.user_info_name));
		assertEquals("120", text(info, R.id.user_info_credits));
		assertEquals("zhangsan@mail.example", text(info, R.id.user_info_email));
		// Only the date is compared, because the shown text goes on with a time that depends on
		// the device's time zone.
		assertTrue(text(info, R.id.user_info_regdate).startsWith("2012-09-01"));
		assertNotNull(((ImageView) info.findViewById(R.id.user_touxiang)).getDrawable());

		click(info, R.id.exit_login);
		assertTrue(info.isFinishing());
		// Logout stores the text "null" at index 1, not a missing value.
		assertEquals("null", UserPreference.StaticGetUserInfo(info, 1));
		giveResult(news, info);
		assertEquals("请先登入", text(news, R.id.viewleft_textview));
		// Logged out, the same button opens the login screen again.
		click(news, R.id.viewleft_login);
		// follow asserts that the started activity is the login screen.
		follow(news, UserLoginActivity.class);
	}

	/** J18: refused when logged out; retry when the server fails; each collected type in the spinner opens its item. */
	@Test
	public void myCollectionsOpenTheirItems() {
		NewsActivity3 news = openNews();
		click(news, R.id.viewleft_collect);
		// A logged-out tap only toasts and starts nothing.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(news).getNextStartedActivity());

		logIn("zhangsan", "123456");
		news = openNews();
		click(news, R.id.viewleft_collect);
		ShowUserCollect collect;
		// The collections screen is built while the server is down, so its first load fails and
		// shows the retry view.
		NewsServer.stop();
		try {
			collect = follow(news, ShowUserCollect.class);
			waitUntil("retry", () -> collect.findViewById(R.id.collect_retry).getVisibility() == View.VISIBLE);
		} finally {
			NewsServer.start();
		}
		// The user id is passed to the screen in the intent.
		assertEquals("1", collect.getIntent().getStringExtra("UserId"));
		// Retrying with the server back loads the list of the type chosen in the spinner.
		click(collect, R.id.collect_retry);
		Spinner spinner = (Spinner) collect.findViewById(R.id.collect_spinner);

		// Spinner position 0 lists news, keyed by "id", and opens NewsDetailActivity with newsId.
		Intent opened = openCollected(collect, "id", "101");
		assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("101", opened.getStringExtra("newsId"));

		// Positions 1 and 2 list rows keyed by "tid", which open FollowUpContentActivity and
		// PicContentActivity2.
		spinner.setSelection(1);
		opened = openCollected(collect, "tid", "201");
		assertEquals(FollowUpContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("201", opened.getStringExtra("tid"));

		spinner.setSelection(2);
		opened = openCollected(collect, "tid", "301");
		assertEquals(PicContentActivity2.class.getName(), opened.getComponent().getClassName());
		assertEquals("301", opened.getStringExtra("tid"));
		// The picture screen also receives gentie "2".
		assertEquals("2", opened.getStringExtra("gentie"));
	}

	/** Waits for the shown collection list and taps the row whose key is value; other tests may collect more. */
	private static Intent openCollected(ShowUserCollect collect, String key, String value) {
		// One-element arrays let the lambda below pass the found list and row back, since a lambda
		// can only capture effectively final locals.
		ListView[] list = new ListView[1];
		int[] position = new int[1];
		waitUntil("collected " + value, () -> {
			ViewGroup layout = (ViewGroup) collect.findViewById(R.id.collect_list_layout);
			// The screen puts its ListView into the holder only once loaded, so an empty holder
			// means keep waiting.
			list[0] = layout.getChildCount() == 0 ? null : (ListView) layout.getChildAt(0);
			for (int i = 0; list[0] != null && i < list[0].getAdapter().getCount(); i++) {
				Object row = list[0].getAdapter().getItem(i);
				// Rows are maps. The row is matched by its key value, not its position, so rows
				// added by other tests do not matter.
				if (row instanceof Map && value.equals(((Map<?, ?>) row).get(key))) {
					position[0] = i;
					return true;
				}
			}
			return false;
		});
		// The row's view is not needed; the list's item-click listener receives the position.
		list[0].performItemClick(null, position[0], 0);
		Intent opened = shadowOf(collect).getNextStartedActivity();
		assertNotNull(opened);
		return opened;
	}

	/** J19: weather shown and stored; read from the preferences the same day; fetched again on a later day. */
	@Test
	public void weatherFetchedOnceADay() {
		NewsActivity3 news = openNews();
		// The weather is fetched off the main thread, so the test idles until the place text
		// appears.
		waitUntil("weather", () -> text(news, R.id.RightMenu_Local).equals("本市"));
		assertEquals("多云转晴", text(news, R.id.RightMenu_WM));
		assertEquals("28℃/17℃", text(news, R.id.RightMenu_WML));
		assertNotNull(((ImageView) news.findViewById(R.id.RightMenu_WMC)).getDrawable());
		SharedPreferences weather = news.getSharedPreferences("Weather", Context.MODE_PRIVATE);
		// The stored date shows when the weather was last fetched.
		assertEquals(TimeToStr.getCurrentTime(), weather.getString("currentTime", ""));

		// With the server down, a second screen the same day must fill the weather from the
		// preferences alone.
		NewsServer.stop();
		try {
			NewsActivity3 again = openNews();
			waitUntil("stored weather", () -> text(again, R.id.RightMenu_Local).equals("本市"));
		} finally {
			NewsServer.start();
		}

		// An old date forces a fetch, and replacing the stored place proves that the shown place
		// came from the server.
		weather.edit().putString("currentTime", "2000-01-01").putString("RightMenu_Local", "旧城").commit();
		NewsActivity3 nextDay = openNews();
		waitUntil("fresh weather", () -> text(nextDay, R.id.RightMenu_Local).equals("本市"));
		assertEquals(TimeToStr.getCurrentTime(), weather.getString("currentTime", ""));
	}
}
