/*
 * Receiver with an empty onReceive, so any broadcast delivered to it has no effect.
 */
package weldanor.nynews.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CheckVesion extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
