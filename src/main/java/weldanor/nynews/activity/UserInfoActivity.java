/*
 * Shows the profile stored in the Preference_UserInfo2 preferences, which the login screen writes,
 * and offers logout. onCreate has to find the views before filling them and attaching listeners.
 * Logout clears both login preference stores and finishes with RESULT_OK, while back finishes with
 * RESULT_CANCELED, so the caller can tell the two apart.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import weldanor.nynews.R;
import weldanor.nynews.constants.PreferenceConstants;
import weldanor.nynews.util.GetBitmapImage;
import weldanor.nynews.util.ShowToast;

public class UserInfoActivity extends Activity implements View.OnClickListener {
	private RelativeLayout user_info_back_btn;
	private ImageView user_touxiang;
	private TextView user_info_name;
	private TextView user_info_credits;
	private TextView user_info_email;
	private TextView user_info_regdate;
	private Button exit_login;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		findViewsId();	
		setViewContent();
		setViewListen();
	}
	
	private void findViewsId(){
		user_info_back_btn = (RelativeLayout)findViewById(R.id.user_info_back_btn);
		user_touxiang = (ImageView)findViewById(R.id.user_touxiang);
		user_info_name = (TextView)findViewById(R.id.user_info_name);
		user_info_credits = (TextView)findViewById(R.id.user_info_credits);
		user_info_email = (TextView)findViewById(R.id.user_info_email);
		user_info_regdate = (TextView)findViewById(R.id.user_info_regdate);
		exit_login = (Button)findViewById(R.id.exit_login);
	}
	
	private void setViewListen(){
		exit_login.setOnClickListener(this);
		user_info_back_btn.setOnClickListener(this);
	}
	/**
	 * 将个人用户信息显示到界面中
	 */
	private void setViewContent(){
		SharedPreferences XmlValue = getSharedPreferences(PreferenceConstants.Preference_UserInfo2, MODE_PRIVATE);
		String strUrl = XmlValue.getString(PreferenceConstants.Detail_Usertouxiang, "");
		// The avatar is loaded from the stored URL, and the layout's default image stays when
		// getBitmap returns null.
		Bitmap mBitmap = GetBitmapImage.getBitmap(strUrl);
		if(mBitmap!=null)
		user_touxiang.setImageBitmap(mBitmap);
		
		// Each field reads its own key, and a missing key shows as blank text.
		user_info_name.setText(XmlValue.getString(PreferenceConstants.Preference_UserName2, ""));
		user_info_credits.setText(XmlValue.getString(PreferenceConstants.Detail_Usercredits,""));
		user_info_email.setText(XmlValue.getString(PreferenceConstants.Detail_Useremail, ""));
		user_info_regdate.setText(XmlValue.getString(PreferenceConstants.Detail_Userregdate, ""));
	}
	
	
	/**
	 * 退出登陆时存储的用户信息清空
	 */
	private void exitSaveLoginStatue(){	
		// Clears the profile store and the login store (id, name and password); commit writes each
		// one before the toast and finish.
		SharedPreferences.Editor mPrefs2 = getSharedPreferences(PreferenceConstants.Preference_UserInfo2, MODE_PRIVATE).edit();
		mPrefs2.clear();	
		mPrefs2.commit();
		SharedPreferences.Editor mPrefs = getSharedPreferences(PreferenceConstants.Preference_UserInfo, MODE_PRIVATE).edit();
		mPrefs.clear();
		mPrefs.commit();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_back_btn:
			// The back row reports RESULT_CANCELED; only logout reports RESULT_OK.
			returnHomePager(RESULT_CANCELED);
			break;
		case R.id.exit_login:
			exitSaveLoginStatue();//清空登陆信息 
			ShowToast.ShowGeneralToast(getApplicationContext(), "登出成功!");
			returnHomePager(RESULT_OK);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Sets the result code before finishing so the caller receives it.
	 */
	private void returnHomePager(int resultcode){
  		setResult(resultcode);
  		finish();
  	}
}
