/*
 * Runs the first-launch guide with four welcome pages in a ViewPager, and at the same time
 * refreshes the splash advertisement image in the background. initView must run before initValue,
 * which wires the pager and the start button found there; the pager adapter reads the views list
 * this class fills. Reaching the guide's end, by the button or by swiping to the last page,
 * records in SharedPreferences that the guide was seen and opens NewsActivity3. The background
 * thread does nothing when there is no network or the welcome request returns an empty string.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.io.IOException;
import java.util.ArrayList;

import weldanor.nynews.R;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.update.CheckIsHasNetWork;
import weldanor.nynews.util.GetBitmapImage;

public class FirstLoadingActivity extends Activity {
	ArrayList<View> views;
	Button jilikaiqibutton;
	private ViewPager firstloadingViewPager;

	private void initValue() {
		LayoutInflater inflater = getLayoutInflater();
		views = new ArrayList<View>();
		View view = inflater.inflate(R.layout.welcome_one, null);
		views.add(view);
		view = inflater.inflate(R.layout.welcome_two, null);
		views.add(view);
		view = inflater.inflate(R.layout.welcome_three, null);
		views.add(view);
		view = inflater.inflate(R.layout.welcome_four, null);
		views.add(view);
		firstloadingViewPager.setAdapter(new FirstLoadingPagerAdapter(this));
		firstloadingViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				System.out.println(arg0);
				// With four pages, index 2 reveals the start button, index 3 (the last) completes
				// the guide at once, and indexes 0 and 1 hide the button again.
				if (arg0 == views.size() - 2) {
					jilikaiqibutton.setVisibility(View.VISIBLE);
				}else if (arg0 == views.size()-1) {
					setGuided();
					goNewsActivity();
				}
				else {
					jilikaiqibutton.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		jilikaiqibutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setGuided();
				goNewsActivity();
			}
		});
	}

	private void initView() {
		jilikaiqibutton = (Button) findViewById(R.id.jilikaiqi);

		firstloadingViewPager = (ViewPager) this.findViewById(R.id.firstloading_viewpage);
	}

	public void goNewsActivity() {
		Intent intent = new Intent();
		intent.setClass(FirstLoadingActivity.this, NewsActivity3.class);
		startActivity(intent);
		// Finishing keeps the guide off the back stack, so Back from the news screen does not
		// return here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_loading);
		initView();
		initValue();
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean isHasNetWork = CheckIsHasNetWork
						.isConnectNetWork(getApplicationContext());
				System.out.println("当前的联网状态 0 为 : " + isHasNetWork);
				if (isHasNetWork) {
					// 获得启动屏广告更新状状态信息
					System.out.println("come here~");
					String springScreen = synHttpGet
							.getHttpGetContent("http://login.news.example/api.php?op=news_demo_wel&act=wel");
					if (!"".equals(springScreen)) {
						try {
							String adPicUrl = GsonUtil
									.GeShiHuaAdPic(springScreen);
							// Downloads only when no image is cached for this URL at index 0, then
							// stores it both under its URL and under the fixed ad name.
							if (GetBitmapImage.getCacheImage(adPicUrl, 0) == null) {
								// 请求获得图片时,若第一次没有图片，则在下次请求时获得
								Bitmap pic = null;
								try {
									pic = synHttpGet.getHttpClientPic(adPicUrl);
								} catch (Exception e) {
									e.printStackTrace();
								}
								GetBitmapImage.saveBitmap(pic, adPicUrl);
								GetBitmapImage.saveBitmap2(pic, Constant.nyNewsAdName, 0);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				}
			}
		}).start();
	}

	protected void setGuided() {
		SharedPreferences.Editor editor = getSharedPreferences(
				"FirstLoading", FirstLoadingActivity.MODE_PRIVATE)
				.edit();
		// commit writes to disk synchronously, so the flag is stored before goNewsActivity
		// finishes this activity.
		editor.putBoolean("isFirstIn", false);
		// 提交修改
		editor.commit();

	}

}
