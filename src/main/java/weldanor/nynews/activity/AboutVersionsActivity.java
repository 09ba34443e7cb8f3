/*
 * Shows the client name and installed version name in a single text view, reading the version
 * through GetCurrentVesion when the activity is created.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import weldanor.nynews.R;
import weldanor.nynews.update.GetCurrentVesion;

public class AboutVersionsActivity extends Activity {
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_version);

		textView = (TextView) findViewById(R.id.textView1);
		textView.setText("");

		// 版本名
		GetCurrentVesion aboutsettings = new GetCurrentVesion(
				getApplicationContext());
		// Stays null if getVersionName throws, so the label then reads "null" after the version
		// prefix.
		String localVersion = null;
		try {
			localVersion = aboutsettings.getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}

		textView.setText("客户端名:南阳网" + "\n版本号:" + localVersion);
	}
}
