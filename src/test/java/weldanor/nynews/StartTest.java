package weldanor.nynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import weldanor.nynews.activity.FirstLoadingActivity;
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.WelcomeActivity;

public class StartTest extends AppTestBase {

	@Test
	public void firstLaunchShowsGuideAndStartButtonOpensNews() {
		WelcomeActivity welcome = launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
		FirstLoadingActivity guide = follow(welcome, FirstLoadingActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.firstloading_viewpage);
		assertEquals(4, pager.getAdapter().getCount());
		View start = guide.findViewById(R.id.jilikaiqi);
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		NewsActivity3 news = follow(guide, NewsActivity3.class);
		assertTrue(guide.isFinishing());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("FirstLoading", Context.MODE_PRIVATE)
				.getBoolean("isFirstIn", true));
	}
}
