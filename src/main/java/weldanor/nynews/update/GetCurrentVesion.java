/*
 * Wraps a Context to read the installed app's versionName from PackageManager.
 */
package weldanor.nynews.update;

import android.content.Context;
import android.content.pm.PackageManager;

public class GetCurrentVesion {
	private Context context;

	public GetCurrentVesion(Context context) {
		this.context = context;
	}

	/**
	 * @return the versionName of the installed app
	 */
	public String getVersionName() throws PackageManager.NameNotFoundException {
		// Flags 0 asks for no extra package data; the exception still has to be declared even
		// though the app's own package is always installed.
		return context.getPackageManager()
				.getPackageInfo(context.getPackageName(), 0).versionName;
	}
}
