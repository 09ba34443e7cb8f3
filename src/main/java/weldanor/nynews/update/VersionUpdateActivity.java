/*
 * Shows the server's version name and the installed one, taken from the extras "versionName" and
 * "curversonName" and formatted into string resources. Confirm opens Constant.DOWNAPKURL with
 * ACTION_VIEW and finishes with RESULT_OK; cancel finishes with RESULT_CANCELED.
 */
package weldanor.nynews.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import weldanor.nynews.R;
import weldanor.nynews.constants.Constant;

/**
 * 发现新版本时的提示页面，由 WelcomeActivity 以请求码 6 启动。
 * 立即更新：在浏览器中打开下载地址，返回 RESULT_OK；以后再说：返回 RESULT_CANCELED。
 */
public class VersionUpdateActivity extends Activity {
	private TextView newVersionView;
	private TextView curVersionView;
	private Button confirm_update;
	private Button cancle_update;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_update);
		initView();
		// 服务器上的版本号与当前安装的版本号
		Intent intent = getIntent();
		// The extra keys must match the ones the launching intent uses, or the text gets a null
		// argument.
		newVersionView.setText(getString(R.string.nc_version_new,
				intent.getStringExtra("versionName")));
		curVersionView.setText(getString(R.string.nc_version_cur,
				intent.getStringExtra("curversonName")));
	}

	private void initView() {
		newVersionView = (TextView) findViewById(R.id.version_update_new);
		curVersionView = (TextView) findViewById(R.id.version_update_cur);
		confirm_update = (Button) findViewById(R.id.confirm_update);
		cancle_update = (Button) findViewById(R.id.cancle_update);
		confirm_update.setOnClickListener(onclicklistener);
		cancle_update.setOnClickListener(onclicklistener);
	}

	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm_update:
				// 选择更新：打开下载地址
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Constant.DOWNAPKURL));
				// The result is set before finish so that it reaches the activity waiting for it.
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.cancle_update:
				// 跳过此版本
				setResult(RESULT_CANCELED);
				finish();
				break;
			default:
				break;
			}
		}
	};
}
