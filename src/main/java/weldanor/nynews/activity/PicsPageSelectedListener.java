/*
 * Counterpart of the news listener for the pictures pager: the first page gives
 * setCanSliding(true, false), the last page (false, true) and any other page (false, false);
 * position is not consulted.
 */
package weldanor.nynews.activity;

import weldanor.nynews.activity.fragment.PicsViewPageFragment;

class PicsPageSelectedListener implements PicsViewPageFragment.MyPageChangeListener2{
	final NewsActivity3	activity;
	PicsPageSelectedListener(final NewsActivity3 _activity) {
		activity = _activity;
	}
	@Override
	public void onPageSelected(final int position) {
		if (activity.picsViewPageFragment.isFirst()) {
			activity.mSlidingMenu.setCanSliding(true, false);
		} else if (activity.picsViewPageFragment.isEnd()) {
			activity.mSlidingMenu.setCanSliding(false, true);
		} else {
			activity.mSlidingMenu.setCanSliding(false, false);
		}
	}
}
