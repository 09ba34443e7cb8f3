/*
 * Listens for the app's own CheckNetworkBroadCastAction broadcast, tests connectivity through
 * CheckIsHasNetWork, and shows a toast asking the user to connect when there is no network.
 */
package weldanor.nynews.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import weldanor.nynews.constants.Constant;
import weldanor.nynews.update.CheckIsHasNetWork;
import weldanor.nynews.util.ShowToast;

public class CheckNetwork extends BroadcastReceiver {
	private boolean status;
	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent with any other action leaves status unchanged and shows nothing.
		if(Constant.CheckNetworkBroadCastAction.equals(intent.getAction()))
		{
			  status=CheckIsHasNetWork.isConnectNetWork(context);
			  if(!status)
			  ShowToast.showNewsToast(context, "联网失败,请先连接网络", 1, true);
		}
	}
}
