/*
 * On click, calls the activity's showLeft if isLeftMenu is set and showRight otherwise;
 * isWhichMenu sets that flag.
 */
package weldanor.nynews.activity;

import android.view.View;

class SlidingToggleClickListener implements View.OnClickListener {
	final NewsActivity3	activity;
	SlidingToggleClickListener(final NewsActivity3 _activity) {
		activity = _activity;
	}
	
	@Override
	public void onClick(final View v) {
		if(activity.isLeftMenu){
		activity.showLeft();			
		}else{
			activity.showRight();
		}
	}
}
