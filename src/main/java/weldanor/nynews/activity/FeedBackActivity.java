/*
 * Collects a feedback text and a contact field, posts them to the server on a worker thread, and
 * reacts to the result through MyFeedBackHandler. FeedBackClickListener starts a send by showing
 * the progress overlay and calling sendUserComment; the worker turns the server reply into a
 * status code and passes it to the handler as an empty message. The MySetFeedBackEdit callback
 * registered in initValues handles the same codes: 0 shows a failure toast and clears both fields,
 * 1 shows success and closes the activity, and 2 reports a network error.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import weldanor.nynews.R;
import weldanor.nynews.asynctask.MyFeedBackHandler;
import weldanor.nynews.http.synHttpPost;
import weldanor.nynews.myinterface.MySetFeedBackEdit;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.util.ShowToast;

public class FeedBackActivity extends Activity {
	private RelativeLayout my_first_progress;
	private ImageButton btn_feedback_back;
	EditText feedback_edit;
	EditText feedback_edit_username;
	private Button submit_content;
	MyFeedBackHandler myFeedBackHandler;

	private View.OnClickListener onclicklistener = new FeedBackClickListener(this);

	final void SetProgressVisibity(int value) {
		my_first_progress.setVisibility(value);
	}

	final void clearEdit() {
		feedback_edit.getText().clear();
		feedback_edit_username.getText().clear();
	}

	private void initValues() {

		myFeedBackHandler = new MyFeedBackHandler();
		myFeedBackHandler.setBindView(submit_content);
		myFeedBackHandler.setMySetFeedBackEdit(new MySetFeedBackEdit() {

			@Override
			public void ClearFeedBackEdit(int arg) {
				switch (arg) {
				case 0:
					ShowToast.ShowGeneralToast(getApplicationContext(), "反馈失败");
					// 清理输入框
					clearEdit();
					break;
				case 1:
					ShowToast.ShowGeneralToast(getApplicationContext(), "操作成功");
					// 成功后返回上一步
					backLastStep();
					// Returns instead of breaking, so the progress overlay is not hidden; the
					// activity finishes right after.
					return;
				case 2:
					ShowToast.ShowGeneralToast(getApplicationContext(), "网络异常");
					break;
				}
				// 重置界面
				SetProgressVisibity(View.GONE);
			}
		});

	}

	private void initViews() {
		btn_feedback_back = (ImageButton) findViewById(R.id.btn_feedback_back);
		feedback_edit = (EditText) findViewById(R.id.feedback_edit);
		feedback_edit_username = (EditText) findViewById(R.id.feedback_edit_username);
		submit_content = (Button) findViewById(R.id.submit_content);

		submit_content.setOnClickListener(onclicklistener);
		btn_feedback_back.setOnClickListener(onclicklistener);
		my_first_progress = (RelativeLayout) findViewById(R.id.my_first_progress);
	}

	protected void backLastStep() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		// 初始化界面
		initViews();
		// Must follow initViews, because setBindView needs submit_content already looked up; in
		// the other order it would receive null.
		initValues();
	}

	protected void sendUserComment(final String userComment,
			final String contactWay) {
		// 发送反馈信息到线上
		new Thread(new Runnable() {

			@Override
			public void run() {
				int state = sendUserCommentToServer(userComment, contactWay);
				myFeedBackHandler.sendEmptyMessage(state);
			}
		}).start();

	}

	/**
	 * Returns 2 when the POST throws; otherwise GsonUtil reduces the server reply to a status
	 * string, which is trimmed and parsed as an int, e.g. " 1" gives 1.
	 */
	protected int sendUserCommentToServer(String userComment, String contactWay) {
		String comment;
		try {
			comment = synHttpPost.getFeedBackInfo(userComment,
					contactWay); // 请求服务端
		} catch (Exception e) {
			e.printStackTrace();
			return 2;// 网络异常
		}

		String stateCode = GsonUtil.GeShiHuaCollect(comment);
		return Integer.parseInt(stateCode.trim());
	}
}
