/*
 * Acts as MoreNewsActivity's back-button handler: it reports RESULT_OK, finishes the activity,
 * then plays the out-to-top and in-from-top transition.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.view.View;

import weldanor.nynews.R;

class BackClickListener implements View.OnClickListener {
	final MoreNewsActivity	activity;

	BackClickListener(final MoreNewsActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(R.anim.out_to_top, R.anim.in_from_top);
	}
}
