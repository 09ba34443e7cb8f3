/*
 * Broadcast receiver whose onReceive is empty: each intent it gets is dropped with no effect.
 */
package weldanor.nynews.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//广播：显示天大事
public class ShowTDSNewsBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
