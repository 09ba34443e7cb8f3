/*
 * Supplies the guide pages from FirstLoadingActivity's views list, using each page view itself as
 * its pager key, so isViewFromObject is an identity check and destroyItem removes the same list
 * entry from the container.
 */
package weldanor.nynews.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class FirstLoadingPagerAdapter extends PagerAdapter {

	final FirstLoadingActivity activity;

	FirstLoadingPagerAdapter(FirstLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(activity.views.get(position));
	}

	@Override
	public int getCount() {
		// Reports zero pages while the list is still null.
		return activity.views != null ? activity.views.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.views.get(position));
		return activity.views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
