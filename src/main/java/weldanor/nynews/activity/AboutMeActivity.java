/*
 * Shows the about-me screen by setting the aboutmewebview layout as the activity's content, with
 * no further logic.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.os.Bundle;

import weldanor.nynews.R;

public class AboutMeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutmewebview);
	}

}
