/*
 * Hosts the main screen in a SlidingMenu with left, right and center panes, where the center shows
 * news, pictures or follow-ups. init commits the side fragments and the news fragment; pictures
 * and follow-ups are built on first request. switchContent then hides and shows these fragments
 * and tracks the visible one in currentFragment. isWhichMenu records the menu state in currentS,
 * isLeftMenu and the overlay view, which the back key and the click listener read.
 */
package weldanor.nynews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import weldanor.nynews.R;
import weldanor.nynews.activity.fragment.FollowUpPageFragment;
import weldanor.nynews.activity.fragment.LeftFragment2;
import weldanor.nynews.activity.fragment.NewsViewPageFragment2;
import weldanor.nynews.activity.fragment.PicsViewPageFragment;
import weldanor.nynews.activity.fragment.RightFragment;
import weldanor.nynews.activity.view.SlidingMenu;
import weldanor.nynews.myinterface.ListenMenu;
import weldanor.nynews.myinterface.MyChangeFragment;

public class NewsActivity3 extends FragmentActivity implements ListenMenu,MyChangeFragment{
	SlidingMenu mSlidingMenu;
	LeftFragment2 leftFragment;
	RightFragment rightFragment;
	NewsViewPageFragment2 viewPageFragment;
	PicsViewPageFragment picsViewPageFragment;
	FollowUpPageFragment followUpPageFragment;
	
	boolean picIsFirstLoading = true;

	Fragment currentFragment;

	private long exitTime = 0;
	
	/**
	 * Set by isWhichMenu. At 1 or -1, the back key on the news screen calls showLeft or showRight;
	 * at any other value it calls exit.
	 */
	private int currentS = 0; //用来记录当前menu的位置
	
	Intent TSInforIntent = new Intent();
	
	private boolean isFirstPic = false;
	private boolean isFirstGtie = false;
	
	private View fuckview;
	
	boolean isLeftMenu = true;

	/**
	 * 初始化滑动菜单
	 */
	private void init() {
		mSlidingMenu = (SlidingMenu)findViewById(R.id.slidingmenumain);
		mSlidingMenu.setListenMenu(this);
		mSlidingMenu.setLeftView(getLayoutInflater().inflate(
				R.layout.activity_frame_left, null));
		mSlidingMenu.setRightView(getLayoutInflater().inflate(
				R.layout.activity_frame_right, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(
				R.layout.activity_frame_center, null));
		
		fuckview = findViewById(R.id.fuckview);
		fuckview.setOnClickListener(new SlidingToggleClickListener(this));

		// The center frame uses add rather than replace, matching switchContent, which hides the
		// news fragment and adds the others into the same frame.
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		leftFragment = new LeftFragment2();
		leftFragment.myChangeFragment(this);
		transaction.replace(R.id.frame_left, leftFragment);
		
		rightFragment = new RightFragment();
		transaction.replace(R.id.frame_right, rightFragment);

		viewPageFragment = new NewsViewPageFragment2();
		currentFragment = viewPageFragment;// 记录当前的fragment
		
		transaction.add(R.id.frame_center, viewPageFragment);
		transaction.commit();
	}

	/**
	 * 实现viewChange当引用中的fragment的viewpager的页面改变时，我们要根据相应的fragment
	 * 来判断是否可以滑动，是否是最开始或者最后面的页面
	 */
	private void initListener() {

		// 新闻pager
		viewPageFragment
				.setMyPageChangeListener(new NewsPageSelectedListener(this));

	}

	@Override
	public void changeFragment(int i) {
		// 0 shows news, 1 pictures and 2 follow-ups; other values switch nothing, and showLeft
		// runs in every case.
		switch (i) {
		case 0:
			showNews();
			break;
		case 1:
			showPics();
			break;
		case 2:
			showFllowUps();
			break;
		}
		showLeft();
	}

	public void exit() {
		// exitTime starts at 0, so the first press always shows the toast. A second press within
		// 2000 ms kills the process: presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
		// show the toast twice.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {// 结束进程
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}
	public void yijianfankui(View v){
		startActivity(new Intent(this, FeedBackActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init builds every fragment anew, so none is restored beside them.
		super.onCreate(null);
		setContentView(R.layout.activity_news2);
		
		init();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Away from news, back returns to the news fragment and marks news in the left menu;
			// only on the news screen does back consult currentS.
			if(currentFragment != viewPageFragment){
				leftFragment.selectedNews();				
				switchContent(currentFragment, viewPageFragment);
			}else {
				if (currentS == 1) {
					showLeft();					
				}else if(currentS == -1){
					showRight();
				}else {
					exit();
				}
			}
			// super.onKeyDown is skipped for back, so back presses are handled only by the
			// branches above.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so the service is started again each time; setPackage limits the
		// intent to this app.
		TSInforIntent.setAction("weldanor.nynews.activity.service.showTSinfo");
		TSInforIntent.setPackage(getPackageName());
		startService(TSInforIntent);	
	}
	/**
	 * 更新右侧菜单中的登录状态
	 * @param flag 	为0代表登出，为1代表登陆
	 */
	public void setLoginStatue(int flag) {
		rightFragment.setUserLoadingStatue(flag);
	}
	
	public void showFllowUps() {
		// The follow-up fragment is created and given its page listener only once. Later calls
		// switch to it only when it is not already current.
		if (isFirstGtie) {
			if(currentFragment != followUpPageFragment){
				switchContent(currentFragment, followUpPageFragment);
			}
		}else {
			isFirstGtie = true;
			followUpPageFragment = new FollowUpPageFragment();
			followUpPageFragment
			.setMyPageChangeListener(new FollowUpPageSelectedListener(this));
			switchContent(currentFragment, followUpPageFragment);
		}
		
	}

	public void showLeft() {
		mSlidingMenu.showLeftView();
	}

	public void showNews() {
		if(currentFragment != viewPageFragment){				
			switchContent(currentFragment, viewPageFragment);
		}
	}

	public void showPics() {
		if (isFirstPic) {
			if(currentFragment != picsViewPageFragment){
				switchContent(currentFragment, picsViewPageFragment);				
			}
		}else {
			isFirstPic = true;
			picsViewPageFragment = new PicsViewPageFragment();
			picsViewPageFragment
			.setMyPageChangeListener(new PicsPageSelectedListener(this));
			switchContent(currentFragment, picsViewPageFragment);
		}
		
	}

	public void showRight() {
		mSlidingMenu.showRightView();
	}

	public void switchContent(Fragment fromFragment, Fragment toFragment) {
		// Does nothing when toFragment is already current. Otherwise fromFragment is hidden, not
		// removed, and toFragment is added on its first display and only shown after that.
		if (currentFragment != toFragment) {
			currentFragment = toFragment;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			if (!toFragment.isAdded()) {
				transaction.hide(fromFragment).add(R.id.frame_center, toFragment)
						.commit();
			} else {
				transaction.hide(fromFragment).show(toFragment).commit();
			}
		}
	}
	/**
	 * 显示菜单状况
	 */
	@Override
	public void isWhichMenu(int i) {
		// 1 and -1 show the overlay and record the side in isLeftMenu; 2 and -2 hide the overlay;
		// other values change only currentS.
		currentS = i;
		switch (i) {
		case 1:
			isLeftMenu = true;
			fuckview.setVisibility(View.VISIBLE);
			break;
		case -1:
			isLeftMenu = false;
			fuckview.setVisibility(View.VISIBLE);
			break;
		case 2:
			fuckview.setVisibility(View.GONE);
			break;
		case -2:
			fuckview.setVisibility(View.GONE);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK counts: request code 4 sets status 0, codes 1 and 2 set status 1, and any
		// other code does nothing.
		switch (requestCode) {
		case 4:
			if(resultCode == RESULT_OK)
				setLoginStatue(0);			
			break;
		case 2:
			if(resultCode == RESULT_OK)
				setLoginStatue(1);
			break;
		case 1:
			if(resultCode == RESULT_OK)
				setLoginStatue(1);
			break;
		default:
			break;
		}
	};
}
