/*
 * When the news pager changes page, this passes (true, false) to setCanSliding on its first page,
 * (false, true) on its last page and (false, false) otherwise, checking isFirst before isEnd.
 */
package weldanor.nynews.activity;

import weldanor.nynews.activity.fragment.NewsViewPageFragment2;

class NewsPageSelectedListener implements NewsViewPageFragment2.MyPageChangeListener{
	final NewsActivity3 activity;
	NewsPageSelectedListener(final NewsActivity3 _activity) {
		activity = _activity;
	}
	@Override
	public void onPageSelected(final int position) {
		if (activity.viewPageFragment.isFirst()) {
			activity.mSlidingMenu.setCanSliding(true, false);
		} else if (activity.viewPageFragment.isEnd()) {
			activity.mSlidingMenu.setCanSliding(false, true);
		} else {
			activity.mSlidingMenu.setCanSliding(false, false);
		}
	}
}
