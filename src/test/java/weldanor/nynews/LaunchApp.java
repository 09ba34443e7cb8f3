/*
 * Walks the app screen by screen: each activity is built, the looper runs, the screen is saved,
 * and the first intent it started becomes the next activity, until one starts nothing. The only
 * shared state is shots, which numbers the PNGs in the order taken.
 */
package weldanor.nynews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as a phone does (mvn test -Dtest=LaunchApp). The stand-in server
 * comes up, WelcomeActivity is built from the launcher intent, each activity the app starts is
 * built from the intent it started, the main looper runs as the phone runs it, and a PNG of each
 * screen goes to target/screens. On a first launch the guide is swiped through, as a person
 * would, to the news screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
	/**
	 * A relative path, resolved against the working directory the test runs in.
	 */
	private static final File SCREENS = new File("target/screens");
	private int shots;

	@Test
	public void launch() throws Exception {
		// The server comes up before the launcher activity so that its first requests find it.
		NewsServer.start();
		SCREENS.mkdirs();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = start(intent);
		while (activity != null) {
			run(Duration.ofSeconds(5));
			// An activity that finished in onCreate was never made visible, so its decor view has
			// zero width and Bitmap.createBitmap would throw; such screens are skipped.
			if (!activity.isFinishing() || activity.getWindow().getDecorView().getWidth() > 0) {
				snapshot(activity);
			}
			ViewPager guide = (ViewPager) activity.findViewById(R.id.firstloading_viewpage);
			// Starts at page 1 because page 0 was already saved; screens without the guide leave
			// guide null and skip the loop.
			for (int page = 1; guide != null && page < guide.getAdapter().getCount(); page++) {
				guide.setCurrentItem(page);
				run(Duration.ofSeconds(1));
				snapshot(activity);
			}
			// The screen the app opened first; the host hands back the latest first.
			Intent next = null;
			// Keeps overwriting next, so once the queue is empty it holds the last intent
			// returned.
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
				next = started;
			}
			activity = next == null ? null : start(next);
		}
	}

	/** Builds the activity the intent names; one that finishes in onCreate is not shown. */
	private static Activity start(Intent intent) throws ClassNotFoundException {
		// The component's class is loaded by name and must be an Activity subclass, or asSubclass
		// throws ClassCastException.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(
				intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		// A finishing activity is still returned so that the intents it started in onCreate are
		// followed.
		return controller.get();
	}

	/** Runs the main looper for a while as the phone does, letting the app's threads finish. */
	private static void run(Duration time) throws InterruptedException {
		// Each step advances the looper clock by 100 ms and sleeps 20 ms of real time for
		// background threads. Five seconds is 50 steps and about one real second.
		for (long step = 0; step < time.toMillis(); step += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private void snapshot(Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The two-digit counter keeps files in order; for example, the third shot, taken of
		// NewsActivity3, is 03-NewsActivity3.png.
		File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
