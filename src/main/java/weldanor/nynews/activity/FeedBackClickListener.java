/*
 * Routes clicks from the feedback screen: the back button closes the activity, and the submit
 * button sends the entered text unless it is empty.
 */
package weldanor.nynews.activity;

import android.view.View;

import weldanor.nynews.R;
import weldanor.nynews.util.ShowToast;

class FeedBackClickListener implements View.OnClickListener {

	final FeedBackActivity activity;

	FeedBackClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_feedback_back:
			// 返回上一页面
			activity.backLastStep();
			break;
		case R.id.submit_content:
			// 发送评论内容到线上
			String content = activity.feedback_edit.getText().toString();
			// Only the feedback text is required; the contact field is sent even when empty, and
			// the progress overlay is shown before the worker thread starts.
			if (!content.equals("")) {

				// 显示进度
				activity.SetProgressVisibity(View.VISIBLE);
				activity.myFeedBackHandler.setBindViewOnclick(false);
				activity.sendUserComment(content,
						activity.feedback_edit_username.getText().toString());
			} else {
				ShowToast.ShowGeneralToast(activity.getApplicationContext(),
						"请先填写评论内容");
			}
			break;
		}
	}

}
