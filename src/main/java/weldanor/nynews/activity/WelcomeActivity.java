/*
 * Runs a splash screen: a fresh install is sent to FirstLoadingActivity, otherwise a worker thread
 * checks the network, finds the ad image and posts LOADINGAD to the handler. The ad fades in, and
 * when the fade ends a version check runs on another thread if the network was usable. The check's
 * result code becomes the message's what value, which either opens the update dialog (request code
 * 6, answered in onActivityResult) or the news page. The fields statue, adbitmap and checkVersion
 * are written on worker threads and read on the main thread after a message arrives.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.IOException;

import weldanor.nynews.R;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.constants.PreferenceConstants;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.update.CheckIsHasNetWork;
import weldanor.nynews.update.CheckVersion;
import weldanor.nynews.update.VersionUpdateActivity;
import weldanor.nynews.util.GetBitmapImage;
import weldanor.nynews.util.TimeToStr;

public class WelcomeActivity extends Activity  {
	/**
	 * Message codes: 1 opens the update dialog, 2 starts the ad, and any other what value opens
	 * the news page.
	 */
	private static final int UPDATEVISON = 1;
	private static final int LOADINGAD = 2;
	ImageView flage;
	Bitmap adbitmap = null;
	boolean statue;
	CheckVersion checkVersion;

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			// Once Back has opened the news page, the ad and version check go no further.
			if (isFinishing())
				return false;
			switch (message.what) {
			case UPDATEVISON:
				startUpdateDialogActivity(checkVersion.getVersionName,
						checkVersion.curVersionName);
				break;
			case LOADINGAD:
				 startAdAnimation();
				break;
			default:
				StartNYWNews(); 
				break;
			}
			return false;
		}
	});

	/**
	 * The flag defaults to true, so with no stored value this starts FirstLoadingActivity,
	 * finishes, and returns true.
	 */
	private boolean IsComeIntoWelcome() {
		SharedPreferences sp = this.getSharedPreferences("FirstLoading",
				MODE_PRIVATE);
		boolean state = sp.getBoolean("isFirstIn", true);
		if (state) {
			startActivity(new Intent(this, FirstLoadingActivity.class));
			this.finish();
		}
		return state;
	}
	
	/**
	 * 判断今天是否是第一次登录
	 * @return
	 */
	private boolean isTodayFirstLogin() {
		// An empty stored time counts as a first login.
		SharedPreferences mPreferences = getSharedPreferences(
				PreferenceConstants.Preference_Weather, Context.MODE_PRIVATE);
		String lasttime = mPreferences.getString(PreferenceConstants.Preference_time, "");
		if (lasttime.equals("")
				|| isTodayFirstLogin(lasttime))
			return true;
		return false;
	}


	
	/**
	 * 判断指定的时间是否是今天
	 * @return 
	 */
	private boolean isTodayFirstLogin(String lasttime) {
		// Plain string equality: any difference from the stored value returns true.
		String currentTime = String.valueOf(TimeToStr.getCurrentTime());
		if (!lasttime.equals(currentTime))
			return true;
		return false;
	}
	
	
	/**
	 * 进入新闻主页面
	 */
	public void StartNYWNews() {
		startActivity(new Intent(this, NewsActivity3.class));
		finish();
	}




	// 当版本检测后 弹出框提示是否更新 选择后 调回此方法
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both update and skip lead to the news page; other result codes do nothing.
		if (requestCode == 6) {
			if (resultCode == RESULT_OK) // 选择更新
			{
				StartNYWNews();
			}
			if (resultCode == RESULT_CANCELED) { // 选择跳过版本
				StartNYWNews();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//判断是否是第一次进来的
		if (IsComeIntoWelcome())
			return;
		
		setContentView(R.layout.activity_welcome);
		flage = (ImageView) this.findViewById(R.id.ad);	 
		// Network and disk work stay off the main thread; the result comes back through the
		// handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				statue =CheckIsHasNetWork.isConnectNetWork(getApplicationContext()); 
				boolean isExist = GetBitmapImage.isExistImage(Constant.nyNewsAdName); 
				//如果有网络   并且 不存在图片缓存( 启动读取成功后清空缓存)
				if (statue&&!isExist) {
 					String ad=synHttpGet.getHttpGetContent("http://login.example/api.php?op=news_demo_wel&act=wel");
 					// An empty response clears statue, so no version check follows, and the last
 					// saved ad is shown.
 					if ("".equals(ad)) {//请求为空
 						statue=false;
 						adbitmap = GetBitmapImage.getCacheImage(Constant.nyNewsAdName,1); //取出上次 的图片
					}else{
						try {
							    // A parse failure also clears statue.
							    String adPicUrl=GsonUtil.GeShiHuaAdPic(ad);
								adbitmap=GetBitmapImage.getCacheImage(adPicUrl,0);
							 // 须保存 初次打开加载失败时 读此缓存 形参flag写0
								if (!isExist&&adbitmap!=null)GetBitmapImage.saveBitmap2(adbitmap, Constant.nyNewsAdName,0);
								// On a cache miss by URL, download the image and save it under
								// both the URL and the fixed name; a failure leaves adbitmap null.
								if (adbitmap==null) {
									try {
										 adbitmap=synHttpGet.getHttpClientPic(adPicUrl);
										 if (adbitmap!=null) {
											 GetBitmapImage.saveBitmap(adbitmap, adPicUrl);
											 GetBitmapImage.saveBitmap2(adbitmap, Constant.nyNewsAdName,0);
										 }
									} catch (Exception e) {
										e.printStackTrace();
										adbitmap=null;
									}
								}
						} catch (IOException e) {
							e.printStackTrace();
							statue=false;
						}
					}
	 		}else{
	 			adbitmap = GetBitmapImage.getCacheImage(Constant.nyNewsAdName,1); 
	 		}
			// Posted even when adbitmap is null, so the splash still advances.
			handler.sendEmptyMessage(LOADINGAD); 
		}
	}).start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back skips the ad and opens the news page; later messages and the animation end then see
		// isFinishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StartNYWNews();
			result=true;
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	public void startAdAnimation() {
		Animation anim = new AlphaAnimation(0.0f, 3.0f);
		// The 3000 ms duration sets how long the splash lasts before onAnimationEnd decides the
		// next step.
		anim.setDuration(3000);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				flage.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (isFinishing())
					return;
				// statue is true when online and the ad step did not fail, and also when online
				// with an existing saved ad.
				if (statue) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							checkVersion = new CheckVersion();
							// getVersonNameOrCode's result is used directly as the message code.
							handler.sendEmptyMessage(checkVersion
									.getVersonNameOrCode(getApplicationContext()));
						}
					}).start();
				} else
					StartNYWNews();
			}
		});
 		// Kept hidden until onAnimationStart shows it.
 		flage.setVisibility(View.GONE);
		if (adbitmap!=null) {
			flage.setBackgroundDrawable(new BitmapDrawable(adbitmap));
		}
		flage.setAnimation(anim);
		anim.start();
	}

	protected void startUpdateDialogActivity(String updateDesData,
			String oldVersionName) {
		Intent intent = new Intent();
		intent.setClass(this, VersionUpdateActivity.class);// 启动页面
		intent.putExtra("versionName", updateDesData);
		intent.putExtra("curversonName", oldVersionName);// 当前的版本号
		startActivityForResult(intent, 6);
	}
}
