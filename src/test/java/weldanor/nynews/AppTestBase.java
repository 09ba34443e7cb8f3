/*
 * Base of the app's Robolectric tests. It starts NewsServer once per test class and offers helpers
 * that act as the phone would. waitUntil idles the main looper while the app's threads finish
 * their requests. launch and follow build activities from the intents the app starts, and
 * giveResult passes results back. click, type, drag and animate act on views, and the find and row
 * helpers read the lists the app builds itself. logIn and collectLoggedOutThenTwice chain these
 * helpers into user flows that several tests share.
 */
package weldanor.nynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import newsserver.NewsServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.UserLoginActivity;

/**
 * Runs the app as the phone does: activities built from the intents the app starts, the main
 * looper idled while the app's threads talk to the stand-in server of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Runs once before each test class. Tests that stop the server must start it again themselves.
	 */
	@BeforeClass
	public static void startServer() {
		NewsServer.start();
	}

	/** Idles the main looper until the condition holds, as the phone would while threads work. */
	protected static void waitUntil(String what, Callable<Boolean> condition) {
		// Gives each condition 20 seconds before failing.
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				// Idling on every pass runs the callbacks the app's threads post to the main
				// looper.
				shadowOf(Looper.getMainLooper()).idle();
				// A null result counts as false, not as an error.
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					// fail throws an AssertionError, which is an Error rather than an Exception,
					// so the catch below lets it through unwrapped.
					fail("timed out waiting for " + what);
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// An exception thrown inside the condition fails the test, with the description as its
			// message.
			throw new AssertionError(what, e);
		}
	}

	/** Builds the activity as the phone does: one that finishes in onCreate is not shown. */
	protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
		// Only create runs first, so an activity that finishes in onCreate is not taken further
		// through its lifecycle.
		ActivityController<T> controller = Robolectric.buildActivity(activity, intent).create();
		if (!controller.get().isFinishing()) {
			// postCreate and visible complete what the phone does before the activity is shown, so
			// its views are laid out and attached.
			controller.start().postCreate(null).resume().visible();
		}
		return controller.get();
	}

	/** Builds the activity that {@code from} started last, checking that it is the expected one. */
	protected static <T extends Activity> T follow(Activity from, Class<T> activity) {
		// getNextStartedActivity removes the intent it returns, so each started activity can be
		// followed once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from, intent);
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return launch(activity, intent);
	}

	/** Hands the finished activity's result back to the one that started it, as the phone does. */
	protected static void giveResult(Activity host, Activity finished) {
		// The finished activity's own intent is passed, so the result is matched to the request
		// that started it.
		shadowOf(host).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void waitForToast(String text) {
		waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		// The click's handler runs now. Idling then runs anything it posted to the main looper.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view of the given class in the tree under root (lists the code adds itself), or null. */
	protected static <T extends View> T findView(View root, Class<T> type) {
		// Looks through the whole view tree, since lists the app adds itself have no id to find
		// them by.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = findView(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected static NewsActivity3 openNews() {
		return launch(NewsActivity3.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity3.class));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The list the app's code put into a holder view of the screen, once it is there. */
	protected static ListView listIn(View screen, int holder) {
		ViewGroup group = (ViewGroup) screen.findViewById(holder);
		// The holder is empty until the app's load finishes and adds the list.
		waitUntil("a list in its holder", () -> group.getChildCount() > 0);
		return (ListView) group.getChildAt(0);
	}

	/** The rows of a list with header and footer views: the app's own adapter. */
	protected static ListAdapter rows(ListView list) {
		// With headers or footers, getAdapter returns a wrapper; unwrapping gives positions
		// without the header rows.
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	/** One value of a row of map-backed rows. */
	protected static Object row(ListView list, int position, String key) {
		// Rows must be maps; any other row type throws ClassCastException here.
		return ((Map<?, ?>) rows(list).getItem(position)).get(key);
	}

	/** A finger drawn slowly down (or up) the view, held still before it lifts. */
	protected static void drag(View view, float fromY, float toY) {
		// The drag runs down the horizontal middle of the view.
		drag(view, view.getWidth() / 2f, fromY, view.getWidth() / 2f, toY);
	}

	/** A finger drawn slowly from one point of the view to another, held still before it lifts. */
	protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
		// A finger puts the window in touch mode, as the phone's input does; these events skip it.
		try {
			// The window is put into touch mode through ViewRootImpl's hidden method, as a real
			// finger would.
			Method touchMode = ViewRootImpl.class.getDeclaredMethod("ensureTouchMode", boolean.class);
			touchMode.setAccessible(true);
			touchMode.invoke(view.getViewRootImpl(), true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		// Every event shares the same down time, so the view sees one gesture.
		long down = SystemClock.uptimeMillis();
		long time = down;
		view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		// Twenty moves 50 ms apart take one second. Dragging from y 100 to y 500, step 5 is at 100
		// + 400 * 5 / 20 = 200.
		for (int step = 1; step <= 20; step++) {
			time += 50;
			view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * step / 20, fromY + (toY - fromY) * step / 20, 0));
		}
		// The pause of 300 ms with a last move on the end point lets the view measure the finger
		// as still before it lifts.
		time += 300;
		view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, toX, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets a scroller run to its end. Views step it in computeScroll, which only drawing calls;
	 * the host does not draw, so each frame is drawn here as the phone would.
	 */
	protected static void animate(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// Each frame is drawn onto a bitmap the size of the decor view.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// 40 frames of 16 ms give about 640 ms of clock time for the scroller to finish.
		for (int frame = 0; frame < 40; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			root.draw(canvas);
		}
	}

	/** Collect refused while logged out; logged in as wangwu, collected once, then already collected. */
	protected static void collectLoggedOutThenTwice(Activity screen, int collectButton) {
		click(screen, collectButton);
		// The logged-out check must toast before any login.
		waitForToast("请先登录！");
		// Logging in happens behind the screen, which reads the stored user on its next tap.
		logIn("wangwu", "abc123");
		click(screen, collectButton);
		waitForToast("收藏成功");
		// A second tap on the same item gets the already-collected answer.
		click(screen, collectButton);
		waitForToast("已收藏");
	}

	/** Logs in through the login screen, as a user does. */
	protected static void logIn(String name, String password) {
		// The login screen is launched directly with an empty intent; no screen waits for its
		// result.
		UserLoginActivity login = launch(UserLoginActivity.class, new Intent());
		type(login, R.id.user_EditText, name);
		type(login, R.id.password_EditText, password);
		click(login, R.id.userLoginButton);
		// A finished login screen means the user is stored.
		waitUntil("login", login::isFinishing);
	}
}
