/*
 * Shows one picture thread. onCreate reads the thread id "tid" and the reply count "gentie" from
 * the launching intent, wires the views, then loadingData starts a worker thread that fetches the
 * first post and its picture addresses. The worker stores them in picContentList and picUrls and
 * posts SUCCESS or NOMORENEWS to handler. On the main thread, handler then either builds the
 * swipeable picture pager through loadingView or shows the retry button. Retry reruns the stored
 * runnable, and the collect button sends its result code to MyCollectHandler from a separate
 * worker once a stored user id is found.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.asynctask.MyCollectHandler;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.custom.adapter.PicViewPagerAdapter;
import weldanor.nynews.http.GetImage;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.mypreference.UserPreference;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.util.GetRequestUrl;
import weldanor.nynews.util.ShowToast;

/**
 * 图片帖子：帖子的所有图片（左右滑动）、帖子的标题和内容、跟帖数（点击查看跟帖）以及收藏
 */
public class PicContentActivity2 extends Activity {
	private Button go_back;
	private ProgressBar loading_progress;
	private Button onclickTryfull;
	private LinearLayout picContentLayout;
	private ViewPager picViewPager;
	private TextView picNums;
	private TextView picTitle;
	private TextView picMessage;
	private Button go_gentie;
	private Button pic_collect;
	/**
	 * Thread id from the intent extra "tid"; it goes into the request URL, is passed on to
	 * FollowUpContentActivity and is sent as the collected topic id.
	 */
	String picThreadid;
	/**
	 * Reply count from the intent extra "gentie", used only in the button label; if the extra is
	 * missing, string concatenation writes "null" in front of the label text.
	 */
	String gentie;
	// 帖子内容（第一条为主帖）与帖子中的图片地址
	ArrayList<Map<String, Object>> picContentList;
	/**
	 * Picture addresses the parser collects for the first post; blank entries can occur and
	 * loadingView skips them.
	 */
	ArrayList<String> picUrls;
	/**
	 * One ImageView per non-blank address, built in loadingView; its size is the total shown in
	 * the page counter.
	 */
	ArrayList<View> picViews;
	MyCollectHandler myCollectHandler;
	/**
	 * Kept so the retry button can start the very same fetch again on a new thread.
	 */
	private Runnable runnable;
	/**
	 * Created during construction on the main thread, so it runs on the main looper and its
	 * callback may touch views; the workers only send it empty messages whose what picks the
	 * outcome.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.SUCCESS:
				loadingView();
				break;
			case Constant.NOMORENEWS:
				showLostView();
				break;

			default:
				break;
			}
			// Returning false lets Handler go on to its own handleMessage, which is not overridden
			// here and so does nothing.
			return false;
		}

	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_content_main2);
		Bundle bundle = getIntent().getExtras();
		// getExtras() is null when the intent has no extras, so this activity must be started with
		// at least "tid" set.
		picThreadid = bundle.getString("tid");
		gentie = bundle.getString("gentie");
		initView();
		loadingData();
	}

	/**
	 * 获取帖子的主帖内容和图片列表，失败返回null
	 */
	final ArrayList<Map<String, Object>> getPicContent(ArrayList<String> urls) {
		// start=0 and nums=1 ask for just the main post, not the replies.
		final String url = "http://news.example/api/android/thread.php?act=viewthread&threadid=" + picThreadid
				+ "&start=0&nums=1";
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String jsonString = synHttpGet.getPicTopic(url);
		// A null or empty reply counts as failure and returns null without parsing.
		if (jsonString != null && !jsonString.equals("")) {
			boolean result = false;
			try {
				// Kind 1 时图片地址放入 urls
				result = GsonUtil.GeShiHuaPicContent(list, jsonString, 1, 1, urls);
			} catch (Exception e) {
				// A parse exception leaves result false, so it also ends in a null return.
				e.printStackTrace();
			}
			if (!result) {
				list = null;
			}
		} else {
			list = null;
		}
		return list;
	}

	/**
	 * 在子线程中获取数据
	 */
	private void loadingData() {
		runnable = new Runnable() {
			@Override
			public void run() {
				// A fresh list on every run, so a retry never appends to addresses from an earlier
				// attempt; on failure this list is simply dropped.
				ArrayList<String> urls = new ArrayList<String>();
				ArrayList<Map<String, Object>> list = getPicContent(urls);
				if (list != null) {
					// Both fields are assigned before the message is sent, so loadingView finds
					// them filled when it runs on the main thread.
					picContentList = list;
					picUrls = urls;
					handler.sendEmptyMessage(Constant.SUCCESS);
				} else {
					handler.sendEmptyMessage(Constant.NOMORENEWS);
				}
			}
		};
		new Thread(runnable).start();
	}

	public void initView() {
		go_back = (Button) findViewById(R.id.pic_content2_back);
		loading_progress = (ProgressBar) findViewById(R.id.pic_content2_progress);
		onclickTryfull = (Button) findViewById(R.id.pic_content2_retry);
		picContentLayout = (LinearLayout) findViewById(R.id.pic_content2_layout);
		picViewPager = (ViewPager) findViewById(R.id.pic_content2_viewpager);
		picNums = (TextView) findViewById(R.id.pic_content2_nums);
		picTitle = (TextView) findViewById(R.id.pic_content2_title);
		picMessage = (TextView) findViewById(R.id.pic_content2_message);
		go_gentie = (Button) findViewById(R.id.pic_content2_gentie);
		pic_collect = (Button) findViewById(R.id.pic_content2_collect);
		// Needs gentie, which onCreate reads before calling initView, so that order must be kept.
		go_gentie.setText(gentie + "跟帖");
		go_back.setOnClickListener(onclicklistener);
		onclickTryfull.setOnClickListener(onclicklistener);
		go_gentie.setOnClickListener(onclicklistener);
		pic_collect.setOnClickListener(onclicklistener);
		// 与收藏有关
		myCollectHandler = new MyCollectHandler(getApplicationContext());
		myCollectHandler.setView(pic_collect);
	}

	/**
	 * 显示帖子的文字和图片
	 */
	protected void loadingView() {
		// Swaps the spinner for the content block; after a retry the retry button is already
		// hidden by its click handler.
		loading_progress.setVisibility(View.GONE);
		picContentLayout.setVisibility(View.VISIBLE);
		// Only the first row, the main post, is shown: "subject" as plain text and "message"
		// rendered as HTML, each empty when missing.
		if (picContentList.size() > 0) {
			Map<String, Object> firstPost = picContentList.get(0);
			picTitle.setText(firstPost.get("subject") == null ? "" : (String) firstPost.get("subject"));
			picMessage.setText(Html.fromHtml(firstPost.get("message") == null ? "" : (String) firstPost.get("message")));
		}
		// Rebuilt on each success, so the pager never keeps pages from an earlier load.
		picViews = new ArrayList<View>();
		for (String picUrl : picUrls) {
			// 没有图片时解析结果为一个空地址
			if (picUrl.trim().equals("")) {
				continue;
			}
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Mode 1 only sets the picture; every address downloads in its own AsyncTask, and the
			// view stays blank until it finishes or when no bitmap comes back.
			new GetImage(imageView, picUrl).execute(1, null, null);
			picViews.add(imageView);
		}
		picViewPager.setAdapter(new PicViewPagerAdapter(this, picViews));
		picViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so with three pictures the second page shows 2/3.
				picNums.setText(String.valueOf(position + 1) + "/" + picViews.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// The listener only reports later page changes, so the counter for the first page is set
		// here; with no pictures it is cleared.
		if (picViews.size() > 0) {
			picNums.setText("1/" + picViews.size());
		} else {
			picNums.setText("");
		}
	}

	/**
	 * 获取失败，显示重试按钮
	 */
	protected void showLostView() {
		// Stops the spinner and offers the retry button, whose click starts runnable again.
		loading_progress.setVisibility(View.GONE);
		onclickTryfull.setVisibility(View.VISIBLE);
	}

	/**
	 * 查看这个帖子的跟帖
	 */
	protected void JumpFllowUpPage() {
		Intent intent = new Intent(this, FollowUpContentActivity.class);
		intent.putExtra("tid", picThreadid);
		startActivity(intent);
	}

	/**
	 * 添加到我的收藏
	 */
	protected void addUserCollect(final String uid, final String topicid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The request runs on this worker; only the integer code crosses to the main
				// thread, as the what of an empty message to myCollectHandler.
				int res = submitUserCollect(uid, topicid);
				myCollectHandler.sendEmptyMessage(res);
			}
		}).start();
	}

	/**
	 * 提交用户收藏数据到服务器，类型为图片
	 */
	protected int submitUserCollect(String uid, String topicid) {
		// The type is always Constant.collect_pics, so the server files this thread among picture
		// collections.
		String url = GetRequestUrl.GetCollectRequestUrl(Constant.ADDUSERCOLLECT,
				uid, topicid, Constant.collect_pics);
		final String result = synHttpGet.getHttpGetContent(url);
		// An empty reply becomes code 2; otherwise the code is the trimmed number that
		// GsonUtil.GeShiHuaCollect extracts.
		if (result.equals(""))
			return 2;
		else
			return Integer.parseInt(GsonUtil.GeShiHuaCollect(result).trim());
	}

	/**
	 * 监听事件
	 */
	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pic_content2_back:
				finish();
				break;
			case R.id.pic_content2_retry:
				// Swaps retry for the spinner and reuses runnable, which is set because
				// loadingData already ran in onCreate.
				onclickTryfull.setVisibility(View.GONE);
				loading_progress.setVisibility(View.VISIBLE);
				new Thread(runnable).start();
				break;
			case R.id.pic_content2_gentie:
				JumpFllowUpPage();
				break;
			case R.id.pic_content2_collect:
				// 没有登录就提示先登录，登录了就添加到收藏
				String uid = UserPreference.StaticGetUserInfo(
						getApplicationContext(), 1);
				// Both the text "null" and an empty string count as not logged in.
				if (uid.equals("null") || uid.equals("")) {
					ShowToast.showNewsToast(getApplicationContext(), "请先登录！",
							0, false);
					break;
				}
				addUserCollect(uid, picThreadid);
				myCollectHandler.setViewClickable(false); // 点击之后就设置按钮不可点击
				break;
			default:
				break;
			}
		}
	};
}
