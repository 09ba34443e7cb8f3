/*
 * Shows the reply thread for one topic whose id comes from the launching intent, and lets the user
 * post a reply or add the topic to their collection. onCreate binds the views first, then starts a
 * worker thread that fetches the first 20 replies through getPicFllowUp into fllowUPList. The
 * worker reports to handler, which runs on the main thread and either builds the list with its
 * adapter and listeners or only hides the spinner. Later pages use the same getPicFllowUp from two
 * AsyncTasks: pull-to-refresh replaces the adapter data and load-more appends to it. Posting a
 * reply and collecting run on plain threads that send integer result codes to handler2 and
 * myCollectHandler.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.asynctask.MyCollectHandler;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.custom.MyListView2;
import weldanor.nynews.custom.adapter.FollowUpContentAdapter;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.mypreference.UserPreference;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.util.GetRequestUrl;
import weldanor.nynews.util.ShowToast;

public class FollowUpContentActivity extends Activity {
	MyListView2 myListView;
	View loadMoreLayout;
	Button loadMoreButton;
	private ImageView go_back;
	private ProgressBar loading_progress;
	private RelativeLayout picFllowUpLayout;
	private Thread mainThread;
	EditText news_reply_edittext;
	private ImageButton news_reply_post;
	FollowUpContentAdapter fllowUpAdapter;
	private ImageButton fllow_up_collect;
	String picThreadid;
	ArrayList<Map<String, Object>> fllowUPList;
	MyCollectHandler myCollectHandler;
	/**
	 * Page size for refresh and load-more; the first load asks for 20 instead.
	 */
	int LISTNUM = 10;
	/**
	 * Receives the worker thread's outcome from loadingData, so the views are only touched on the
	 * main thread.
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
			return false;
		}

	});
	/**
	 * 处理评论的Handler
	 */
	Handler handler2 = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Always hides the spinner first, because submitUserComment showed it before posting;
			// codes other than 1 and -1 only hide it.
			showLostView();
			switch (msg.what) {
			case 1:
				ShowToast.showNewsToast(getApplicationContext(), "评论成功", 0, false);
				// Clearing the input only on success keeps the text for another try after a
				// failure.
				news_reply_edittext.setText("");
				break;
			case -1:
				ShowToast.showNewsToast(getApplicationContext(), "操作异常", 2, true);
				break;
			default:
				break;
			}
			return false;
		}

	});
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_fllow_up_content);
		initView();
		loadingData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_reply, menu);
		return true;
	}
	/**
	 * 解析配图的跟帖内容
	 */
	final ArrayList<Map<String, Object>> getPicFllowUp(int start, int nums) {
		// The thread id, offset and count go into the query, e.g. start 20 and nums 10 asks for
		// the ten replies after the twenty already shown.
		final String url = "http://news.example/api/android/thread.php?act=viewthread&threadid=" + picThreadid
				+ "&start=" + String.valueOf(start) + "&nums="
				+ String.valueOf(nums);
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String jsonString = synHttpGet.getPicTopic(url);
		// Both an empty or missing response and a failed parse give null, which every caller
		// treats as failure.
		if (jsonString != null && !jsonString.equals("")) {
			boolean result = GsonUtil.GeShiHuaPicContent(list, jsonString,
					nums, 0, null);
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
		// Requires the intent to carry extras with a "tid" string; picThreadid is also read later
		// by comment and collect requests.
		final Bundle bundle = getIntent().getExtras();
		picThreadid = bundle.getString("tid");
		mainThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The field is written on this worker thread and read by loadingView only after
				// the SUCCESS message arrives.
				fllowUPList = getPicFllowUp(0, 20);
				if (fllowUPList != null) {
					handler.sendEmptyMessage(Constant.SUCCESS);
				} else {
					handler.sendEmptyMessage(Constant.NOMORENEWS);
				}
			}

		});
		mainThread.start();
	}
	/**
	 * 显示正在加载的图标
	 */
	private void showLodingProgressView() {
		loading_progress.setVisibility(View.VISIBLE);
	}
	protected void JumpLoginPage() {
		Intent intent = new Intent(this, UserLoginActivity.class);
		intent.putExtra("ComeFrom", "News");
		startActivity(intent);
	}
	/**
	 * 添加到我的收藏
	 */
	protected void addUserCollect(final String uid, final String news_topicid) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				int res = submitUserCollect(uid, news_topicid);
				// The code from submitUserCollect is passed unchanged as the message's what, and
				// MyCollectHandler decides how to show it.
				myCollectHandler.sendEmptyMessage(res);
			}
		}).start();
	}

	public void initView() {
		go_back = (ImageView) findViewById(R.id.go_back);
		picFllowUpLayout = (RelativeLayout) findViewById(R.id.fllowUpContentLayout);
		// The load-more footer is inflated but not attached here; it is added only when the list
		// calls addFoot.
		loadMoreLayout = getLayoutInflater().inflate(R.layout.news_more, null);
		loadMoreButton = (Button) loadMoreLayout
				.findViewById(R.id.news_load_more_btn);
		loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
		// The list is created in code and placed into the layout by loadingView, so it appears
		// only after a successful first load.
		myListView = new MyListView2(getApplicationContext());
		news_reply_edittext = (EditText) findViewById(R.id.fllow_up_editview);
		news_reply_post = (ImageButton) findViewById(R.id.fllow_up_reply);
		news_reply_post.setOnClickListener(onclicklistener);
		go_back.setOnClickListener(onclicklistener);
		fllow_up_collect = (ImageButton) findViewById(R.id.fllow_up_collect);
		fllow_up_collect.setOnClickListener(onclicklistener);
		// 与收藏有关
		myCollectHandler = new MyCollectHandler(getApplicationContext());
		// 赋值
		myCollectHandler.setView(fllow_up_collect);
	}
	protected void loadingView() {
		// 显示UI
		loading_progress.setVisibility(View.GONE);
		// Uses the list fetched by the initial thread as the adapter's first content.
		fllowUpAdapter = new FollowUpContentAdapter(getApplicationContext());
		// 添加数据显示
		fllowUpAdapter.setFllowUpContentList(fllowUPList);
		myListView.setAdapter(fllowUpAdapter);
		myListView.setOnAddFootListener(new MyListView2.OnAddFootListener() {
			@Override
			public void addFoot() {

				myListView.addFooterView(loadMoreLayout);
			}
		});
		myListView.setOnFootLoadingListener(new MyListView2.OnFootLoadingListener() {
			public void onFootLoading() {
				// The adapter's current count is the next offset, so with 20 rows shown the
				// request starts at 20 for LISTNUM more.
				new onfootlistViewAsyncTask().execute(
						fllowUpAdapter.getCount(), LISTNUM);
			}
		});
		myListView.setOnRefreshListner(new MyListView2.OnRefreshListner() {
			public void onRefresh() {
				// Refresh always restarts from offset 0.
				new listViewAsyncTask().execute(0, LISTNUM);
			}
		});

		myListView.setDivider(null);
		picFllowUpLayout.addView(myListView);
	}
	/**
	 * 显示没数据
	 */
	protected void showLostView() {
		loading_progress.setVisibility(View.GONE);
		
		
	}

	/**
	 * 提交用户收藏数据到服务器
	 */
	protected int submitUserCollect(String uid, String topicid) {
		String url = "http://news.example/api/android/collectdel.php?act=colle";
		// The user id, topic id and the type value "2" are added to the query by GetRequestUrl.
		url = GetRequestUrl.GetCollectRequestUrl(url, uid, topicid, "2");

		final String result = synHttpGet.getHttpGetContent(url);
		System.out.println( " url is " + url);
		// An empty response maps to code 2; otherwise the server's code is trimmed and parsed as
		// an integer for myCollectHandler.
		if (result.equals(""))
			return 2;
		else
			return Integer.parseInt(GsonUtil.GeShiHuaCollect(result).trim());
	}

	/**
	 * 提交用户评论数据到服务器
	 */
	protected void submitUserComment(String username, String content) {
		showLodingProgressView();
		String newuser = username;
		try {
			// Name and text are percent-encoded in gb2312 so they can be put into the query
			// string; if that charset is unsupported the raw text is sent.
			newuser = URLEncoder.encode(username, "gb2312");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String newcontent = content;
		try {
			newcontent = URLEncoder.encode(content, "gb2312");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		final String finalName = newuser;
		final String finalContent = newcontent;
		new Thread(new Runnable() {

			@Override
			public void run() {
				String url = "http://news.example/api/android/post.php?act=replythread&tid=" + picThreadid
						+ "&username=" + finalName + "&content=" + finalContent;
				// Runs off the main thread; a null response, or any exception from parsing it, is
				// reported as -1.
				String result = synHttpGet.getPicTopic(url);
				try {
					if (result != null) {

						handler2.sendEmptyMessage(GsonUtil
								.GeShiHuaComment(result));
					} else {
						handler2.sendEmptyMessage(-1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler2.sendEmptyMessage(-1);
				}
			}
		}).start();

	}
	/**
	 * 监听事件
	 */
	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fllow_up_reply:
				String reply_content = news_reply_edittext.getText().toString()
						.trim();
				// Blank or whitespace-only input shows a toast and sends nothing.
				if (reply_content.equals("")) {
					ShowToast.showNewsToast(getApplicationContext(), "输入不能为空！",
							0, false);
					break;
				}
				String user_name = UserPreference
						.StaticGetUserName(getApplicationContext());
				// A stored user name of the string "null" means no one is logged in, so the login
				// page opens with the source marked as News.
				if (user_name.equals("null")) {
					JumpLoginPage();
					break;
				}
				submitUserComment(user_name, reply_content);
				break;
			case R.id.fllow_up_collect:
				// 需要知道 用户是否登录 ， 如果没有登录那么就 提示先登录
				// 登录了，就添加到收藏
				String uid = UserPreference.StaticGetUserInfo(
						getApplicationContext(), 1);
				// Either "null" or an empty id counts as logged out, and no request is started.
				if (uid.equals("null") || uid.equals("")) {
					ShowToast.showNewsToast(getApplicationContext(), "请先登录！",
							0, false);
					break;
				}
				// 提交数据收藏数据
				addUserCollect(uid, picThreadid);
				// The button is disabled right after the request thread starts, so repeated taps
				// do not start more collect requests.
				myCollectHandler.setViewClickable(false); // 点击之后就设置按钮不可点击
				break;
			case R.id.go_back:
				// RESULT_OK is reported to the calling activity before closing.
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 异步加载跟帖 下拉刷新
	 */
	class listViewAsyncTask extends AsyncTask<Integer, Integer, Object> {
		@Override
		protected Object doInBackground(Integer... params) {
			Object object = null;
			try {
				// Any exception is swallowed and becomes null, which leaves the current rows as
				// they are.
				object = getPicFllowUp(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				// 添加数据显示
				fllowUpAdapter
						.refreshFllowUpList((ArrayList<Map<String, Object>>) result);
				fllowUpAdapter.notifyDataSetChanged();
			}
			// Called whether or not new data arrived, so the refresh state always ends.
			myListView.onRefreshComplete();
		}

	}

	/**
	 * 异步加载跟帖 点击加载更多
	 * 
	 */
	class onfootlistViewAsyncTask extends AsyncTask<Integer, Integer, Object> {
		@Override
		protected Object doInBackground(Integer... params) {
			Object object = null;
			try {
				object = getPicFllowUp(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		protected void onPreExecute() {
			// The footer button's text signals that loading is in progress until onPostExecute
			// restores it.
			loadMoreButton.setText(R.string.loading);
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				// 添加数据显示
				fllowUpAdapter
						.addFllowUpContentList((ArrayList<Map<String, Object>>) result);
				fllowUpAdapter.notifyDataSetChanged();
			} else {
				// A null page, whether from network, parse or exception, shows a failure toast and
				// keeps the existing rows.
				ShowToast.showNewsToast(getApplicationContext(), "获取新闻失败", 1,
						true);
			}
			myListView.onFootLoadingComplete();
			
			// The footer is removed after every attempt, success or not, and its text is reset for
			// the next time it is added.
			myListView.removeFooterView(loadMoreLayout);
			loadMoreButton.setText(R.string.load_more);
		}

	}

}
