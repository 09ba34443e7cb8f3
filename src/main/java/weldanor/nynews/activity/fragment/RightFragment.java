/*
 * Builds a side menu panel that shows the logged-in user's name and avatar, day and night
 * brightness buttons, entries for collected news and settings, and a weather summary. onCreateView
 * binds the views, loads the login state from preferences and attaches one shared click listener.
 * onActivityCreated starts a worker thread that runs isTodayFirstOpen. That call either fetches
 * the weather and caches it in preferences, or reloads the cached values into localTemperature.
 * The worker posts the result code to handler, and code 1 makes showStatue copy localTemperature
 * into the weather views.
 */
package weldanor.nynews.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import weldanor.nynews.R;
import weldanor.nynews.activity.SetingActivity;
import weldanor.nynews.activity.ShowUserCollect;
import weldanor.nynews.activity.UserInfoActivity;
import weldanor.nynews.activity.UserLoginActivity;
import weldanor.nynews.bean.LocalTemperature;
import weldanor.nynews.constants.PreferenceConstants;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.mypreference.UserPreference;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.util.GetBitmapImage;
import weldanor.nynews.util.SetBrightness;
import weldanor.nynews.util.ShowToast;
import weldanor.nynews.util.TimeToStr;

public class RightFragment extends Fragment {

	// 控件申明
	private ImageButton login_button, night_button, day_button, shezhi_button,
			collect_button;
	private TextView userView,RightMenu_WML,RightMenu_WM,RightMenu_Local;
	/**
	 * Holds "null" when no name is stored and "" after a logout, and both mean not logged in.
	 * onClick reads it, so it must be set by setUserLoadingStatue before any click arrives.
	 */
	String UserName;
	private ImageView RightMenu_WMC;
	float systemBrightness = 1.0f;
	private LocalTemperature localTemperature;

	private Thread thread;
	private Runnable runnable;

	/**
	 * Receives messages that the worker thread sends. Only what == 1 (weather available) refreshes
	 * the views, and a 0 from a failed fetch leaves them as they are. Returning false lets the
	 * Handler's own handleMessage run as well.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			//请求到天气数据
			case 1:
				showStatue();
				break;

			default:
				break;
			}
			return false;
		}
	});

	// 自定义点击事件
	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 点击登录页面按钮
			case R.id.viewleft_login:
				// 如果为第一次进入软件，或是登出状态
				if (UserName.equals("null") || UserName.equals("")) {
					JumpLoginPage();
				} else {
					JumpUserPage();
				}
				break;
			// 点击进入设置页面
			case R.id.viewleft_shezhi:
				JumpSettingPage();
				break;
			// 点击白天按钮
			case R.id.viewleft_day:
				// The day button hides itself and shows the night button, then restores the
				// brightness captured in onCreateView. The night button reverses the visibility
				// and calls a different helper with 1.0f.
				changeDayOrNightButton(View.GONE, View.VISIBLE);
				SetBrightness.setBrightness3(getActivity(), systemBrightness);
				break;
			// 点击夜晚按钮
			case R.id.viewleft_night:
				changeDayOrNightButton(View.VISIBLE, View.GONE);
				SetBrightness.setBrightness(getActivity(), 1.0f);
				break;
			// 点击收藏的新闻按钮
			case R.id.viewleft_collect:
				if (UserName.equals("null") || UserName.equals("")) {
					ShowToast.showNewsToast(getActivity(), "请先登录", 0, false);
				} else {
					Intent intent = new Intent(getActivity(),
							ShowUserCollect.class);
					// The value comes from UserPreference.StaticGetUserInfo with index 1.
					intent.putExtra(
							"UserId",
							UserPreference.StaticGetUserInfo(getActivity(),
									1));
					startActivity(intent);
				}
				break;
			}
		}
	};

	// 显示用户登录状态
	// 1代表已经登录，0代表未登录
	public void setUserLoadingStatue(int statue) {
		// With statue 1 the name and avatar are read from the login preferences, and any other
		// value resets the panel to the logged-out state. The avatar is replaced only when
		// GetBitmapImage returns a bitmap, so a missing or empty path keeps the button's current
		// image.
		if (statue == 1) {
			// 先获取登陆成功后的编辑用户的sharedpreferences
			SharedPreferences preferences = getActivity()
					.getSharedPreferences(
							PreferenceConstants.Preference_UserInfo2,
							Context.MODE_PRIVATE);
			UserName = preferences.getString(
					PreferenceConstants.Preference_UserName2, "null");
			System.out.println("UserName is " + UserName);
			// When no name is stored the text view keeps its existing text, but UserName still
			// becomes "null", so clicks still lead to the login page.
			if (!UserName.equals("null")) {
				userView.setText(UserName);
			}
			// 判断是否用默认头像，如果为非默认头像，就为用户自定义保存的头像
			Bitmap bitmap = GetBitmapImage.getBitmap(preferences.getString(
					PreferenceConstants.Detail_Usertouxiang, ""));
			if (bitmap != null) {
				login_button.setImageBitmap(bitmap);
			}
		} else {
			userView.setText("请先登入");
			UserName = "";
			login_button.setImageDrawable(getActivity().getResources()
					.getDrawable(R.drawable.mine_avatar));
		}
	}

	// 初始化控件
	private void initView(View view) {
		// 登录页面imagebutton
		userView = (TextView) view.findViewById(R.id.viewleft_textview);
		login_button = (ImageButton) view.findViewById(R.id.viewleft_login);
		// 天气预告
		RightMenu_WMC = (ImageView) view.findViewById(R.id.RightMenu_WMC);
		RightMenu_WML = (TextView) view.findViewById(R.id.RightMenu_WML);
		RightMenu_WM = (TextView) view.findViewById(R.id.RightMenu_WM);
		RightMenu_Local = (TextView) view.findViewById(R.id.RightMenu_Local);
		// 收藏的新闻
		collect_button = (ImageButton) view.findViewById(R.id.viewleft_collect);
		// 昼夜模式切换
		day_button = (ImageButton) view.findViewById(R.id.viewleft_day);
		night_button = (ImageButton) view.findViewById(R.id.viewleft_night);
		// 设置页面
		shezhi_button = (ImageButton) view.findViewById(R.id.viewleft_shezhi);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_right, null);
		// 得到系统亮度，用来设置日间模式下的屏幕亮度
		systemBrightness = SetBrightness.getScreenBrightness(getActivity());
		localTemperature = new LocalTemperature();
		initView(view);
		// Must come after initView, because it writes to userView and login_button.
		setUserLoadingStatue(1);
		login_button.setOnClickListener(onclicklistener);
		collect_button.setOnClickListener(onclicklistener);
		day_button.setOnClickListener(onclicklistener);
		night_button.setOnClickListener(onclicklistener);
		shezhi_button.setOnClickListener(onclicklistener);
		return view;
	}

	// 切换日间模式
	protected void changeDayOrNightButton(int day, int night) {
		day_button.setVisibility(day);
		night_button.setVisibility(night);
	}

	// 跳转登录页面
	protected void JumpLoginPage() {
		Intent intent = new Intent(getActivity(), UserLoginActivity.class);
		intent.putExtra("ComeFrom","Right");
		// Started through the host activity, so the results for request codes 1, 4 and 5 arrive in
		// the activity's onActivityResult and not in this fragment.
		getActivity().startActivityForResult(intent, 1);
	}

	// 跳转用户个人信息页面
	protected void JumpUserPage() {
		Intent intent = new Intent(getActivity(), UserInfoActivity.class);
		getActivity().startActivityForResult(intent, 4);
	}

	// 跳转设置页面
	protected void JumpSettingPage() {
		Intent intent = new Intent(getActivity(), SetingActivity.class);
		getActivity().startActivityForResult(intent, 5);
	}


	/**
	 * The temperature line is built as high/low, so WMH "30" and WML "22" display as "30/22". The
	 * icon is replaced only when a bitmap was loaded.
	 */
	protected void showStatue() {
		if (localTemperature != null) {
			if (localTemperature.bitmap!=null) {
				RightMenu_WMC.setImageBitmap(localTemperature.bitmap);
			}
			RightMenu_WML.setText(localTemperature.RightMenu_WMH+"/"+localTemperature.RightMenu_WML);
			RightMenu_WM.setText(localTemperature.RightMenu_WM);
			RightMenu_Local.setText(localTemperature.RightMenu_Local);
		}
	}
	
	//判断是否今天为第一次打开这个界面
	protected int isTodayFirstOpen(Context context) {
		// Returns 1 when weather data is in localTemperature and 0 when a needed fetch failed.
		// With no stored time, or a stored time that differs from the current TimeToStr value, it
		// fetches. When the two are equal it reloads the cache and returns 1 without any network
		// call. It runs on the worker thread started in onActivityCreated.
		int isSuccess;
		SharedPreferences preferences = context.getSharedPreferences(PreferenceConstants.Preference_Weather, Context.MODE_PRIVATE);
		String temptime = preferences.getString(PreferenceConstants.Preference_time, "");
		if (temptime.equals("")) {
			//为第一次打开界面，准备获取天气
			isSuccess = getTempDataAndSavaData(preferences);
		}else {
			//不是第一次打开界面
			if (isTodayFirstLogin(temptime)) {
				//如果为第一次登陆则重新获取天气
				isSuccess = getTempDataAndSavaData(preferences);
			}else {
				//从获存中读取天气
				getSavaData(preferences);
				isSuccess = 1;
			}
		}
		return isSuccess;
	}
	//获取天气并保存
	private int getTempDataAndSavaData(SharedPreferences preferences) {
		// Writes to preferences only after a successful fetch, so a failure keeps the old cache
		// and the old time. The time is stored in the same String.valueOf form that
		// isTodayFirstLogin compares, so the cache stays in use while that value is unchanged.
		int isSuccess = 0;
		if (getTempData()==0) {
			isSuccess = 0;
		}else {
			//如果成功获取天气预告，就保存起来
			SharedPreferences.Editor editor = preferences.edit();
			//id
			editor.putInt(PreferenceConstants.Preference_ltId, localTemperature.ltId);
			//时间
			editor.putString(PreferenceConstants.Preference_time, String.valueOf(TimeToStr.getCurrentTime()));
			//地点
			editor.putString(PreferenceConstants.Preference_RightMenu_Local, localTemperature.RightMenu_Local);
			//天气状的图片链接网址
			editor.putString(PreferenceConstants.Preference_bitmapurl, localTemperature.bitmapurl);
			//天气状态
			editor.putString(PreferenceConstants.Preference_RightMenu_WM, localTemperature.RightMenu_WM);
			//最低温度
			editor.putString(PreferenceConstants.Preference_RightMenu_WML, localTemperature.RightMenu_WML);
			// 最高温度
			editor.putString(PreferenceConstants.Preference_RightMenu_WMH, localTemperature.RightMenu_WMH);
			editor.commit();
			isSuccess = 1;
		}
		return isSuccess;
	}
	//判断是否是今天第一次登陆
	private boolean isTodayFirstLogin(String date) {
		// This is exact string equality, so any change in the value returned by getCurrentTime
		// forces a refetch, not only a later one.
		if (!date.equals(String.valueOf(TimeToStr.getCurrentTime()))) {
			return true;
		}
		return false;
	}
	
	//从保存中获取天气预告
	private void getSavaData(SharedPreferences preferences) {
		//获取到天气状态图片的链接网址后，去获取bitmap
		localTemperature.bitmap = GetBitmapImage.getBitmap(preferences.getString(PreferenceConstants.Preference_bitmapurl, null));
		//获取本地信息
		localTemperature.RightMenu_Local = preferences.getString(PreferenceConstants.Preference_RightMenu_Local, null);
		// 获取天气信息
		localTemperature.RightMenu_WM = preferences.getString(PreferenceConstants.Preference_RightMenu_WM, null);
		// 最高温度
		localTemperature.RightMenu_WMH = preferences.getString(PreferenceConstants.Preference_RightMenu_WMH, null);
		// 最低温度
		localTemperature.RightMenu_WML = preferences.getString(PreferenceConstants.Preference_RightMenu_WML, null);
	}

	@Override
	public void onActivityCreated(Bundle onSavedInstanceState) {
		super.onActivityCreated(onSavedInstanceState);
		runnable = new Runnable() {

			@Override
			public void run() {
				// The message code is the return value of isTodayFirstOpen: 1 leads to showStatue
				// and 0 does nothing.
				handler.sendEmptyMessage(isTodayFirstOpen(getActivity()));
			}
		};
		thread = new Thread(runnable);
		thread.start();
	}
	/**
	 * Returns 0 for a null or blank response or when parsing throws. Otherwise GsonUtil fills
	 * localTemperature in place and the icon is loaded from bitmapurl. The result is 1 even if
	 * that bitmap comes back null, and showStatue allows for this.
	 */
	public int  getTempData(){
		//获取天气预告
				int isSuccess = 0;
				String jsonString = synHttpGet.getPicTopic("http://news.example/api/weather.php");
				if (jsonString != null && !jsonString.trim().equals("")) {
					try {
						GsonUtil.GeShiHuaWeather(jsonString,localTemperature);
					} catch (Exception e) {
						e.printStackTrace();
						return isSuccess;
					}
					localTemperature.bitmap = GetBitmapImage
							.getBitmap(localTemperature.bitmapurl);
					isSuccess = 1;
				}
				return isSuccess;
	}
}
