/*
 * Logs a user in. A tap copies the fields, disables the button and starts a worker that posts the
 * credentials as a form and parses the reply into user. If the result is 1, the worker fetches the
 * profile by user id and saves it to Preference_UserInfo2. The final code goes to the handler,
 * which shows a message and re-enables the button. Only for code 1 does it store the id, name and
 * password in Preference_UserInfo and finish with RESULT_OK. The codes are 1 for success, 0 for a
 * wrong password, -1 for an unknown user and -2 for any error.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import weldanor.nynews.R;
import weldanor.nynews.bean.UserInfo;
import weldanor.nynews.bean.UserStatus;
import weldanor.nynews.constants.PreferenceConstants;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.parsejson.GsonUserInfo;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.util.GetBitmapImage;
import weldanor.nynews.util.ShowToast;
import weldanor.nynews.util.TimeToStr;
import weldanor.nynews.util.TransToUTF;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class UserLoginActivity extends Activity {
	private EditText userNameText;
	private EditText userPasswordText;
	/**
	 * Filled by initValue before each attempt, then read by the worker thread and by savaUserInfo.
	 */
	String userName = "";
	String userPassword = "";
	Button logionButton;
	UserStatus user;
	private UserInfo userInfo;

	/**
	 * Called for every outcome; it makes the button clickable again and passes timeshow straight
	 * on as the toast duration.
	 */
	final void ResetProperity(String contentString, int timeshow) {
		ShowToast.showNewsToast(getApplicationContext(), contentString,
				timeshow, true);
		logionButton.setFocusable(true);
		logionButton.setClickable(true);
		logionButton.setText(R.string.logion);
	}

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Reached only when both the login and the profile fetch succeeded, because the
			// runnable sends the profile result after a successful login.
			case 1:
				ResetProperity("登入成功", 2);
				savaUserInfo();// 保存登陆用户信息
				backLastStep(1);
				break;
			case 0:
				ResetProperity("输入的密码错误", 1);
				break;
			case -1:
				ResetProperity("用户不存在", 1);
				break;
			case -2:
				ResetProperity("操作异常", 1);
				break;
			}
			return false;
		}
	});

	/**
	 * 控件响应事件监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.user_login_back_btn:
				backLastStep(0);
				break;
			case R.id.userLoginButton:
				UserLoading();
				break;
			}
		}

		/**
		 * 请求用户的ID信息
		 */
		private void UserLoading() {
			initValue();
			if (userName.trim().equals("")) {
				ShowToast.showNewsToast(getApplicationContext(), "用户名不能为空",
						Toast.LENGTH_SHORT, false);
			}
			if (userPassword.trim().equals("")) {
				ShowToast
						.showNewsToast(getApplicationContext(), "密码不能为空",
								Toast.LENGTH_SHORT, false);
			}
			// Both blank checks can show a toast; the request starts only when both fields are
			// non-blank, and the untrimmed values are the ones sent.
			if (!userName.trim().equals("")
					&& !userPassword.trim().equals("")) {
				// The button stays disabled until the handler calls ResetProperity, so a second
				// request cannot start meanwhile.
				logionButton.setFocusable(false);
				logionButton.setClickable(false);
				logionButton.setText(R.string.providing);
				thread = new Thread(runnable);
				thread.start();
			}
		}
	};
	Thread thread;

	private void findAllViewsid() {
		userNameText = (EditText) findViewById(R.id.user_EditText);
		userPasswordText = (EditText) findViewById(R.id.password_EditText);
		logionButton = (Button) findViewById(R.id.userLoginButton);
		backRelativeLayout = (RelativeLayout) findViewById(R.id.user_login_back_btn);
		backRelativeLayout.setOnClickListener(listener);
		logionButton.setOnClickListener(listener);
	}

	final void initValue() {
		userName = userNameText.getText().toString();
		userPassword = userPasswordText.getText().toString();
	}

	final int returnRequestResult() {
		// Stays -2 when anything throws, whether in the network call, a timeout or the parse.
		int i = -2;
		try {
			// 用户名和密码放在POST表单中发送，不出现在URL里
			HttpPost post = new HttpPost(
					"http://members.example/api/android/index.php?act=login");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("username", userName));
			params.add(new BasicNameValuePair("password", userPassword));
			// The form is encoded as gb2312.
			post.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
			// Connect and read timeouts are 5000 ms each.
			HttpConnectionParams.setConnectionTimeout(post.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(post.getParams(), 5000);
			String jsonString = TransToUTF.convertStreamToString(new DefaultHttpClient()
					.execute(post).getEntity().getContent());
			// With a null reply, user is not updated before its result is read below.
			if (jsonString != null) {
				GsonUtil.GeShiHuaUser(jsonString, user);
			}
		} catch (Exception e) {
			return i;
		}
		i = user.getResult();
		return i;
	}

	/**
	 * 获取用户的详细信息
	 * 
	 * @param userId
	 */
	protected int getUserDetailInfo(String userId) {
		// Stays -2, shown as "操作异常", unless the reply is non-blank and parses into a UserInfo.
		int result = -2;
		String url = "http://members.example/api/android/index.php?act=me&uid="
				+ userId;
		String jsonString = synHttpGet.getPicTopic(url);
		System.out.println("用户的信息为: " + jsonString);
		if (jsonString != null && !jsonString.trim().equals("")) {
			userInfo = GsonUserInfo.getUserInfo(jsonString);
			if (userInfo != null) {
				// Runs on the worker thread and discards the bitmap; UserInfoActivity later calls
				// getBitmap again with the URL saved below.
				GetBitmapImage.getBitmap(userInfo.getTouxiang());
				savaUserInfo2();
				result = 1;
			}
		}
		return result;
	}

	/**
	 * Writes the keys that UserInfoActivity reads. The registration date goes through TimeToStr,
	 * and the avatar URL is trimmed, so getTouxiang must not be null here.
	 */
	private void savaUserInfo2() {
		if (userInfo != null) {
			System.out.println("savaUserInfo2");
			System.out.println(userInfo.getUid());
			System.out.println(userInfo.getUsername());
			// 得到SharedPreferences对象
			SharedPreferences mPrefs = getSharedPreferences(
					PreferenceConstants.Preference_UserInfo2, MODE_PRIVATE);
			// 获取mPrefs的编辑器
			Editor mEditor = mPrefs.edit();
			mEditor.putString(PreferenceConstants.Preference_UserId2,
					userInfo.getUid());
			mEditor.putString(PreferenceConstants.Preference_UserName2,
					userInfo.getUsername());
			mEditor.putString(PreferenceConstants.Detail_Usercredits,
					userInfo.getCredits());
			mEditor.putString(PreferenceConstants.Detail_Useremail,
					userInfo.getEmail());
			mEditor.putString(PreferenceConstants.Detail_Userregdate,
					TimeToStr.getTimeToStr(userInfo.getRegdate()));
			mEditor.putString(PreferenceConstants.Detail_Usertouxiang, userInfo
					.getTouxiang().trim());
			mEditor.commit();
		}
	}

	/**
	 * Only code 1 maps to RESULT_OK; every other value reports RESULT_CANCELED.
	 */
	protected void backLastStep(int resultCode) {
		if (resultCode == 1) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * 捕捉返回事件按钮
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key behaves like the back row and returns RESULT_CANCELED.
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backLastStep(0);
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private RelativeLayout backRelativeLayout;
	Runnable runnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		// Created before the runnable, so returnRequestResult has an object to fill; the same
		// instance is reused across attempts.
		user = new UserStatus();
		findAllViewsid();
		// Built once and run on a fresh Thread for each login attempt.
		runnable = new Runnable() {

			@Override
			public void run() {
				int result = returnRequestResult();
				if (result == 1) {
					// The user id comes from the login reply just parsed into user.
					int i = getUserDetailInfo(user.getUserId());
					handler.sendEmptyMessage(i);
				} else {
					handler.sendEmptyMessage(result);
				}
			}
		};
	}

	/**
	 * 保存用户登陆后的信息
	 */
	protected void savaUserInfo() {
		// Runs on the handler's thread after full success and stores the id, the typed name and
		// the password; UserInfoActivity clears this store on logout.
		SharedPreferences mPrefs = getSharedPreferences(
				PreferenceConstants.Preference_UserInfo, MODE_PRIVATE);
		Editor mEditor = mPrefs.edit();
		mEditor.putString(PreferenceConstants.Preference_UserId,
				user.getUserId());
		mEditor.putString(PreferenceConstants.Preference_UserName, userName);
		mEditor.putString(PreferenceConstants.Preference_UserPassWord,
				userPassword);
		mEditor.commit();
	}
}
