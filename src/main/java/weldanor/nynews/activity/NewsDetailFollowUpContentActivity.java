/*
 * Shows the follow-up comments for one news thread, whose id arrives as the "tid" intent extra.
 * onCreate builds the views first and then starts a worker thread that fetches the first page of
 * comments. The worker's result goes to a handler: on success the list view and its adapter are
 * built and attached, and on failure only the spinner is hidden. After that, pull-to-refresh
 * reloads from offset 0 and replaces the list, and footer loading appends the next page, starting
 * at the adapter's current item count. All fetches go through getPicFllowUp and share picThreadid,
 * LISTNUM and fllowUpAdapter.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.custom.MyListView2;
import weldanor.nynews.custom.adapter.NewsDetailFllowUpContentAdapter;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.util.ShowToast;

/**
 * 查看客户端新闻内容的所有跟帖信息
 */

public class NewsDetailFollowUpContentActivity extends Activity {

	/**
	 * Reference to the worker thread that loads the first page; loadingData starts a new one.
	 */
	private Thread mainThread;
	private ImageView go_back;
	private RelativeLayout picFllowUpLayout;
	private String picThreadid;
	MyListView2 myListView;
	ArrayList<Map<String, Object>> fllowUPList;
	/**
	 * Page size used by every request: the first load, each refresh and each footer load ask for 5
	 * items.
	 */
	int LISTNUM = 5;
	Button loadMoreButton;
	ProgressBar mLoadMoreProgress;
	View loadMoreLayout;
	NewsDetailFllowUpContentAdapter fllowUpAdapter;
	private ProgressBar loading_progress;

	/**
	 * 通过picThreadid获取跟帖信息数据
	 * 
	 * @param startslY
	 * @param numsLY
	 * @return
	 */
	final ArrayList<Map<String, Object>> getPicFllowUp(int startslY, int numsLY) {
		// Builds the request from the thread id, a start offset and a count; for example, start 10
		// and count 5 give startid=10&nums=5.
		String getUrl = "http://comments.example/api.php?op=news_demo_pingl&act=pingl&id="
				+ picThreadid
				+ "&startid="
				+ String.valueOf(startslY)
				+ "&nums=" + String.valueOf(numsLY);
		// Null means failure to every caller, whether the response was empty or the parse failed;
		// a parse that yields no items still returns an empty, non-null list.
		ArrayList<Map<String, Object>> theFllowUpList = new ArrayList<Map<String, Object>>();
		String jsonString = synHttpGet.getPicTopic(getUrl);
		if (jsonString != null && !jsonString.equals("")) {
			System.out.println("getUrl is " + getUrl);
			System.out.println("返回的内容为 : " + jsonString);
			if (!(GsonUtil.GeShiHuaNewsDetailFllowUp(theFllowUpList,
					jsonString))) {
				return theFllowUpList = null;
			}
		} else {
			return theFllowUpList = null;
		}
		return theFllowUpList;
	}

	/**
	 * 多线程处理后台线程
	 */
	private void loadingData() {
		// Must run before any fetch, because the refresh and footer tasks reuse the same
		// picThreadid later.
		picThreadid = getIntent().getExtras().getString("tid");
		mainThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Written on the worker thread; loadingView reads it on the handler's thread only
				// after SUCCESS has been sent.
				fllowUPList = getPicFllowUp(0, LISTNUM);
				if (fllowUPList != null) {
					// The handler was built as a field while the activity was constructed, so its
					// callback runs on that thread rather than on this worker.
					handler.sendEmptyMessage(Constant.SUCCESS);
				} else {
					handler.sendEmptyMessage(Constant.NOMORENEWS);
				}
			}
		});
		mainThread.start();
	}

	public void initView() {
		go_back = (ImageView) findViewById(R.id.go_back);
		picFllowUpLayout = (RelativeLayout) findViewById(R.id.mytopiclistview);
		// The footer is inflated once and reused: addFoot adds it, and it is removed again after
		// each footer load.
		loadMoreLayout = this.getLayoutInflater().inflate(
				R.layout.list_view_foot, null);
		loadMoreButton = (Button) loadMoreLayout
				.findViewById(R.id.loadMoreButton);
		mLoadMoreProgress = (ProgressBar) loadMoreLayout
				.findViewById(R.id.loadMoreProgress);
		loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
		// Created here but added to picFllowUpLayout only in loadingView, so nothing is listed
		// until the first page succeeds.
		myListView = new MyListView2(getApplicationContext());
		go_back.setOnClickListener(onclicklistener);
	}

	/**
	 * 当数据获取成功后如何显示
	 */
	protected void loadingView() {
		// Runs only for SUCCESS. The adapter is created here, so the refresh and footer listeners,
		// which use fllowUpAdapter, exist only after this point.
		loading_progress.setVisibility(View.GONE);
		fllowUpAdapter = new NewsDetailFllowUpContentAdapter(
				getApplicationContext());
		fllowUpAdapter.setFllowUpContentList(fllowUPList);
		myListView.setAdapter(fllowUpAdapter);
		myListView.setOnAddFootListener(new MyListView2.OnAddFootListener() {

			@Override
			public void addFoot() {
				myListView.addFooterView(loadMoreLayout);
			}
		});
		myListView.setOnFootLoadingListener(new MyListView2.OnFootLoadingListener() {

			@Override
			public void onFootLoading() {
				// The adapter count is the next offset: with 5 items loaded, the request asks for
				// startid=5&nums=5.
				new onfootlistViewAsyncTask().execute(fllowUpAdapter.getCount(),
						LISTNUM);
			}
		});
		myListView.setOnRefreshListner(new MyListView2.OnRefreshListner() {

			@Override
			public void onRefresh() {
				// Refresh always restarts at offset 0, and the result replaces the current list
				// rather than adding to it.
				new listViewAsyncTask().execute(0, LISTNUM);
			}
		});
		myListView.setDivider(null);
		picFllowUpLayout.addView(myListView);
	}

	/**
	 * On failure no list view is attached, so the screen stays empty apart from the header.
	 */
	protected void showLostView() {
		loading_progress.setVisibility(View.GONE);
	}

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
			}
			// Returning false lets the message also reach Handler.handleMessage.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_follow_up_content);
		initView();
		loadingData();
	}

	class onfootlistViewAsyncTask extends
			AsyncTask<Integer, Integer, Object> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the background fetch begins.
			loadMoreButton.setText(R.string.loading);
		}

		@Override
		protected Object doInBackground(Integer... params) {
			ArrayList<Map<String, Object>> newFllowUpList = null;
			try {
				System.out.println("第一个参数 params0 is " + params[0]
						+ "第二个参数  params1 is " + params[1]);
				// A thrown exception leaves the result null, so it is reported the same way as an
				// empty response.
				newFllowUpList = getPicFllowUp(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return newFllowUpList;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				// Appends the new page after the existing items.
				fllowUpAdapter.addFllowUpContentList((ArrayList<Map<String, Object>>) result);
				fllowUpAdapter.notifyDataSetChanged();
			} else {
				ShowToast.showNewsToast(getApplicationContext(), "获取新闻失败",
						Toast.LENGTH_LONG, true);
			}
			// Runs on success and on failure alike: the footer state is reset, the footer is
			// removed and the button text is restored.
			mLoadMoreProgress.setVisibility(View.GONE);
			myListView.onFootLoadingComplete();
			myListView.removeFooterView(loadMoreLayout);
			loadMoreButton.setText(R.string.more);
		}
	}

	class listViewAsyncTask extends
			AsyncTask<Integer, Object, Object> {

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				// On failure the old list stays and nothing is shown, but the refresh indicator is
				// still completed.
				fllowUpAdapter.refreshFllowUpContentList((ArrayList<Map<String, Object>>) result);
				fllowUpAdapter.notifyDataSetChanged();
			}
			myListView.onRefreshComplete();
		}

		@Override
		protected Object doInBackground(Integer... params) {

			ArrayList<Map<String, Object>> newsItems = null;
			try {
				newsItems = getPicFllowUp(params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return newsItems;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_news_follow_up_content, menu);
		return true;
	}

	/**
	 * Back returns RESULT_OK to the caller and closes the screen.
	 */
	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			setResult(RESULT_OK);
			finish();
		}
	};
}
