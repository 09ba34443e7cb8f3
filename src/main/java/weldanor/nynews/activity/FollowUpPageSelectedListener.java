/*
 * On each follow-up page change, this sets the sliding menu's flags: (true, false) on the first
 * page, (false, true) on the last page and (false, false) in between; the position argument is not
 * read.
 */
package weldanor.nynews.activity;

import weldanor.nynews.activity.fragment.FollowUpPageFragment;

class FollowUpPageSelectedListener implements FollowUpPageFragment.MyPageChangeListener3{
	final NewsActivity3	activity;
	FollowUpPageSelectedListener(final NewsActivity3 _activity) {
		activity = _activity;
	}
	@Override
	public void onPageSelected(final int position) {
		if (activity.followUpPageFragment.isFirst()) {
			activity.mSlidingMenu.setCanSliding(true, false);
		} else if (activity.followUpPageFragment.isEnd()) {
			activity.mSlidingMenu.setCanSliding(false, true);
		} else {
			activity.mSlidingMenu.setCanSliding(false, false);
		}
	}
}
