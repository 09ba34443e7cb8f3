package weldanor.nynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import newsserver.NewsServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import weldanor.nynews.activity.FirstLoadingActivity;
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.WelcomeActivity;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.update.VersionUpdateActivity;
import weldanor.nynews.util.GetBitmapImage;

public class StartTest extends AppTestBase {

	@Test
	public void firstLaunchShowsGuideAndStartButtonOpensNews() {
		WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		FirstLoadingActivity guide = follow(welcome, FirstLoadingActivity.class);
		// Past the ad's fade, the finished welcome screen starts nothing more.
		long end = System.currentTimeMillis() + 2000;
		run("the ad's time", () -> System.currentTimeMillis() > end);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.firstloading_viewpage);
		assertEquals(4, pager.getAdapter().getCount());
		View start = guide.findViewById(R.id.jilikaiqi);
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		pager.setCurrentItem(1);
		assertEquals(View.GONE, start.getVisibility());
		pager.setCurrentItem(2);
		start.performClick();
		follow(guide, NewsActivity3.class);
		assertTrue(guide.isFinishing());
		assertFalse(guideToCome());
	}

	@Test
	public void swipeToLastGuidePageOpensNews() {
		FirstLoadingActivity guide = follow(launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)),
				FirstLoadingActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.firstloading_viewpage);
		for (int page = 1; page < 4; page++) {
			pager.setCurrentItem(page);
		}
		follow(guide, NewsActivity3.class);
		assertTrue(guide.isFinishing());
		assertFalse(guideToCome());
	}

	@Test
	public void laterLaunchFadesInCachedAdThenOpensNewsEvenOffline() {
		guideSeen();
		adFadesInThenNewsOpens();
		assertTrue(new File(GetBitmapImage.getSavePicDirectory(), Constant.nyNewsAdName).exists());
		// Server down: the cached ad still fades in, the version check fails, news opens.
		NewsServer.stop();
		try {
			adFadesInThenNewsOpens();
		} finally {
			NewsServer.start();
		}
	}

	@Test
	public void newerVersionOffersUpdateAndBothChoicesContinueToNews() {
		guideSeen();
		NewsServer.setVersion("1.2");
		try {
			for (int button : new int[] { R.id.confirm_update, R.id.cancle_update }) {
				WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
				run("update offered", () -> shadowOf(welcome).peekNextStartedActivityForResult() != null);
				IntentForResult asked = shadowOf(welcome).getNextStartedActivityForResult();
				assertEquals(6, asked.requestCode);
				assertEquals(VersionUpdateActivity.class.getName(), asked.intent.getComponent().getClassName());
				VersionUpdateActivity update = launch(VersionUpdateActivity.class, asked.intent);
				shadowOf(update).clearNextStartedActivities();
				assertEquals("最新版本：1.2", ((TextView) update.findViewById(R.id.version_update_new)).getText().toString());
				assertEquals("当前版本：1.0", ((TextView) update.findViewById(R.id.version_update_cur)).getText().toString());
				click(update, button);
				assertTrue(update.isFinishing());
				Intent download = shadowOf(update).getNextStartedActivity();
				if (button == R.id.confirm_update) {
					assertEquals(Intent.ACTION_VIEW, download.getAction());
					assertEquals(Constant.DOWNAPKURL, download.getDataString());
					assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
				} else {
					assertNull(download);
					assertEquals(Activity.RESULT_CANCELED, shadowOf(update).getResultCode());
				}
				assertFalse(welcome.isFinishing());
				shadowOf(welcome).receiveResult(asked.intent, shadowOf(update).getResultCode(),
						shadowOf(update).getResultIntent());
				follow(welcome, NewsActivity3.class);
				assertTrue(welcome.isFinishing());
				shadowOf(welcome).clearNextStartedActivities();
			}
		} finally {
			NewsServer.setVersion("1.0");
		}
	}

	private static void adFadesInThenNewsOpens() {
		WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		run("news opens", welcome::isFinishing);
		View ad = welcome.findViewById(R.id.ad);
		Animation fade = shadowOf(ad).getAnimations().get(0);
		assertTrue(fade instanceof AlphaAnimation);
		assertEquals(3000, fade.getDuration());
		assertTrue(fade.hasEnded());
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertNotNull(ad.getBackground());
		follow(welcome, NewsActivity3.class);
	}

	private static boolean guideToCome() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("FirstLoading", Context.MODE_PRIVATE)
				.getBoolean("isFirstIn", true);
	}

	private static void guideSeen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("FirstLoading", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
	}

	/** Lets the main looper's clock run while the app's threads work, until the condition holds. */
	private static void run(String what, Callable<Boolean> condition) {
		waitUntil(what, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		});
	}
}
