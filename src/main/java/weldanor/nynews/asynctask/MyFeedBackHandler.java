/*
 * When a message arrives, re-enables the bound view and passes msg.what to the feedback callback.
 * Both setBindView and setMySetFeedBackEdit must be called before any message is handled.
 */
package weldanor.nynews.asynctask;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import weldanor.nynews.myinterface.MySetFeedBackEdit;

public class MyFeedBackHandler extends Handler{
	private View bindView;
	private MySetFeedBackEdit mySetFeedBackEdit;
	@Override
	public void handleMessage(Message msg) {
		setBindViewOnclick(true);
		mySetFeedBackEdit.ClearFeedBackEdit(msg.what);
	}
	public void setBindView(View view){
		bindView = view;
	}
	public void setBindViewOnclick(boolean t){
		bindView.setClickable(t);
	}
	public void setMySetFeedBackEdit(MySetFeedBackEdit mySetFeedBackEdit){
		this.mySetFeedBackEdit = mySetFeedBackEdit;
	}
}
