/*
 * Shows the preference screen defined by the seting XML resource, with no further handling of its
 * values.
 */
package weldanor.nynews.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import weldanor.nynews.R;

public class SetingActivity extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.seting);
	}
}
