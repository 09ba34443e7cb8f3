/*
 * Reports whether the device has an active, connected network.
 */
package weldanor.nynews.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckIsHasNetWork {

	/**
	 * @return true when a network is active and connected
	 */
	public static boolean isConnectNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null and therefore false; a network that is still connecting
		// also gives false.
		return info != null && info.isConnected();
	}
}
