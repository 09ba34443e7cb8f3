/*
 * Runs on its Looper's thread and turns a collect result code in msg.what into a short toast. It
 * then makes the bound view clickable again.
 */
package weldanor.nynews.asynctask;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import weldanor.nynews.util.ShowToast;

public class MyCollectHandler extends Handler{
	private Context context;
	private View view;
	
	public MyCollectHandler(){		
	}
	public MyCollectHandler(Context context) {
		super();
		this.context = context;
	}
	@Override
	public void handleMessage(Message msg) {
		// Codes 0 to 3 each show their own fixed text; any other code shows a generic error text.
		switch (msg.what) {
		case 0:
			ShowToast.showNewsToast(context, "已收藏", Toast.LENGTH_SHORT, false);
			break;
		case 1:
			ShowToast.showNewsToast(context, "收藏成功", Toast.LENGTH_SHORT, false);
			break;
		case 2:
			ShowToast.showNewsToast(context, "收藏失败", Toast.LENGTH_SHORT, false);
			break;
		case 3:
			ShowToast.showNewsToast(context, "未登录", Toast.LENGTH_SHORT, false);
			break;
		default:
			ShowToast.showNewsToast(context, "操作异常", Toast.LENGTH_SHORT, false);
			break;
		}
		// setView must have been called first, because the view is used without a null check.
		setViewClickable(true);
	}
	public void setView(View view) {
		this.view = view;
	}
	public void setViewClickable(boolean tof){
		view.setClickable(tof);
	}
}
