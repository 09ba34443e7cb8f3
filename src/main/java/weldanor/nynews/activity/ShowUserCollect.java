/*
 * Lists the signed-in user's saved items, one type at a time. The spinner position picks a type
 * from COLLECT_TYPES; loadingData records it in collectType, clears the list area and fetches the
 * first LISTNUM items on a worker thread, posting the result with the numeric type in arg1.
 * handler drops any message whose type no longer equals collectType, so a late reply for a type
 * the user has left is ignored; otherwise loadingView builds a new MyListView2 and an adapter of
 * the matching kind. A footer task appends further pages to that adapter, and clicks open the
 * matching detail screen.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.asynctask.GetListItems;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.custom.MyListView2;
import weldanor.nynews.custom.adapter.CollectNewsListAdapter;
import weldanor.nynews.custom.adapter.FollowUpListAdapter;
import weldanor.nynews.custom.adapter.PicListAdapter;
import weldanor.nynews.util.ShowToast;

/**
 * 我的收藏：用下拉框选择收藏类型（新闻、跟帖、图片），显示该用户的收藏，点击打开对应页面
 */
public class ShowUserCollect extends Activity {
	/**
	 * Page size for the first fetch and for each footer load.
	 */
	int LISTNUM = 10;
	// 下拉框的顺序与 collect_spinner_name 一致
	private static final String[] COLLECT_TYPES = { Constant.collect_news,
			Constant.collect_tops, Constant.collect_pics };
	private Button collect_back;
	private Spinner collect_spinner;
	private RelativeLayout collectListLayout;
	private ProgressBar loading_progress;
	private Button onclickTryfull;
	View loadMoreLayout;
	Button loadMoreButton;
	/**
	 * From the intent extra "UserId"; sent with every collect request.
	 */
	String userId;
	/**
	 * Resource string passed to GetListItems only for the news type.
	 */
	String collectNewsAct;
	// 当前显示的收藏类型
	String collectType;
	/**
	 * Display width in pixels, handed to PicListAdapter.
	 */
	int screenWidth;
	/**
	 * One adapter field per type; openCollectItem reads the field for the clicked type, so
	 * loadingView must have set it before any click.
	 */
	CollectNewsListAdapter newsAdapter;
	FollowUpListAdapter fllowUpAdapter;
	PicListAdapter picAdapter;
	/**
	 * msg.arg1 为请求的收藏类型，只显示当前所选类型的结果
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			// The type is matched as text, so a type written as "02" would parse to 2, come back
			// as "2" and never match; types must be plain decimal numbers.
			if (!String.valueOf(msg.arg1).equals(collectType)) {
				return false;
			}
			switch (msg.what) {
			case Constant.SUCCESS:
				// Only SUCCESS messages carry the fetched list in obj.
				loadingView((ArrayList<Map<String, Object>>) msg.obj);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_layout);
		userId = getIntent().getStringExtra("UserId");
		collectNewsAct = getString(R.string.nc_collect_news_act);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		initView();
		// News loads first; if the spinner then reports its initial selection of position 0,
		// collectType already equals news and no second load starts.
		loadingData(Constant.collect_news);
	}

	public void initView() {
		collect_back = (Button) findViewById(R.id.collect_back);
		collect_spinner = (Spinner) findViewById(R.id.collect_spinner);
		collectListLayout = (RelativeLayout) findViewById(R.id.collect_list_layout);
		loading_progress = (ProgressBar) findViewById(R.id.collect_loading_progress);
		onclickTryfull = (Button) findViewById(R.id.collect_retry);
		// Inflated once and shared by every list built later; each footer load removes it again
		// when it completes.
		loadMoreLayout = getLayoutInflater().inflate(R.layout.news_more, null);
		loadMoreButton = (Button) loadMoreLayout
				.findViewById(R.id.news_load_more_btn);
		collect_back.setOnClickListener(onclicklistener);
		onclickTryfull.setOnClickListener(onclicklistener);
		ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(
				this, R.array.collect_spinner_name, R.layout.collect_item_spinner);
		spinnerAdapter.setDropDownViewResource(R.layout.collect_item_spinner);
		collect_spinner.setAdapter(spinnerAdapter);
		collect_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// 选择了另一种类型才重新加载
				if (!COLLECT_TYPES[position].equals(collectType)) {
					loadingData(COLLECT_TYPES[position]);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * 获取指定类型的收藏，失败或没有收藏返回null
	 */
	@SuppressWarnings("unchecked")
	final ArrayList<Map<String, Object>> getCollectList(String type, int start, int nums) {
		// Any type other than news and tops falls through to the picture request.
		if (type.equals(Constant.collect_news)) {
			return GetListItems.getCollectNewsListItems(collectNewsAct, userId,
					type, start, nums);
		} else if (type.equals(Constant.collect_tops)) {
			return (ArrayList<Map<String, Object>>) GetListItems
					.getCollectFolList(userId, type, start, nums);
		} else {
			return (ArrayList<Map<String, Object>>) GetListItems
					.getCollectPicList(userId, type, start, nums);
		}
	}

	/**
	 * 在子线程中获取指定类型的收藏
	 */
	private void loadingData(final String type) {
		// collectType is set before the thread starts, so handler already ignores replies for the
		// previous type.
		collectType = type;
		// Drops the previous type's list, so only the spinner shows until the new reply arrives.
		collectListLayout.removeAllViews();
		onclickTryfull.setVisibility(View.GONE);
		loading_progress.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<Map<String, Object>> list = getCollectList(type, 0,
						LISTNUM);
				if (list != null) {
					// The type travels in arg1 so the handler can tell which request this reply
					// belongs to.
					handler.obtainMessage(Constant.SUCCESS, Integer.parseInt(type), 0, list)
							.sendToTarget();
				} else {
					handler.obtainMessage(Constant.NOMORENEWS, Integer.parseInt(type), 0)
							.sendToTarget();
				}
			}

		}).start();
	}

	/**
	 * 显示收藏列表
	 */
	protected void loadingView(ArrayList<Map<String, Object>> list) {
		loading_progress.setVisibility(View.GONE);
		// Copied into a final local so the click and footer listeners keep the type this list was
		// built for, even after collectType changes.
		final String type = collectType;
		final BaseAdapter adapter;
		if (type.equals(Constant.collect_news)) {
			newsAdapter = new CollectNewsListAdapter(this);
			newsAdapter.setNewsList(list);
			adapter = newsAdapter;
		} else if (type.equals(Constant.collect_tops)) {
			fllowUpAdapter = new FollowUpListAdapter(this);
			fllowUpAdapter.setFollowUpItem(list);
			adapter = fllowUpAdapter;
		} else {
			picAdapter = new PicListAdapter(this, screenWidth);
			picAdapter.addPicItem(list);
			adapter = picAdapter;
		}
		// A new list view on every load; its header count is subtracted in the click handler
		// below.
		final MyListView2 listView = new MyListView2(this);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Turns the list position into an adapter index by skipping headers, e.g. with one
				// header position 3 is item 2; footer clicks fall outside the range and are
				// ignored.
				int i = position - listView.getHeaderViewsCount();
				if (i >= 0 && i < adapter.getCount()) {
					openCollectItem(type, i);
				}
			}
		});
		listView.setOnAddFootListener(new MyListView2.OnAddFootListener() {
			@Override
			public void addFoot() {
				// Attaches the shared footer view whenever MyListView2 asks for it.
				listView.addFooterView(loadMoreLayout);
			}
		});
		listView.setOnFootLoadingListener(new MyListView2.OnFootLoadingListener() {
			public void onFootLoading() {
				// Starts at the current row count, so with 10 rows shown the next request is start
				// 10, nums 10.
				new onfootlistViewAsyncTask(type, listView, adapter).execute(
						adapter.getCount(), LISTNUM);
			}
		});
		collectListLayout.addView(listView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 获取失败，显示重试按钮
	 */
	protected void showLostView() {
		// Stops the spinner, offers retry and tells the user the fetch failed; retry reloads
		// collectType.
		loading_progress.setVisibility(View.GONE);
		onclickTryfull.setVisibility(View.VISIBLE);
		ShowToast.showNewsToast(getApplicationContext(), "获取信息失败  \n 请点击重试！",
				1, true);
	}

	/**
	 * 打开收藏的新闻、帖子或图片
	 */
	protected void openCollectItem(String type, int i) {
		// i indexes the adapter field of the given type: news rows must carry "id", the other two
		// carry "tid", and picture rows also supply "replies", which is passed on as "gentie".
		Intent intent;
		if (type.equals(Constant.collect_news)) {
			intent = new Intent(this, NewsDetailActivity.class);
			intent.putExtra("newsId",
					(String) newsAdapter.getNewsList().get(i).get("id"));
		} else if (type.equals(Constant.collect_tops)) {
			intent = new Intent(this, FollowUpContentActivity.class);
			intent.putExtra("tid",
					(String) fllowUpAdapter.getUrlList().get(i).get("tid"));
		} else {
			intent = new Intent(this, PicContentActivity2.class);
			intent.putExtra("tid",
					(String) picAdapter.getUrlList().get(i).get("tid"));
			intent.putExtra("gentie",
					(String) picAdapter.getUrlList().get(i).get("replies"));
		}
		startActivity(intent);
	}

	/**
	 * 监听事件
	 */
	private View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.collect_back:
				finish();
				break;
			case R.id.collect_retry:
				// Retries the type currently selected.
				loadingData(collectType);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 异步加载更多收藏
	 */
	class onfootlistViewAsyncTask extends AsyncTask<Integer, Integer, Object> {
		/**
		 * Type, list and adapter are fixed per task, so a page is appended to the list it was
		 * requested for.
		 */
		private String type;
		private MyListView2 footListView;
		private BaseAdapter footAdapter;

		onfootlistViewAsyncTask(String type, MyListView2 footListView,
				BaseAdapter footAdapter) {
			this.type = type;
			this.footListView = footListView;
			this.footAdapter = footAdapter;
		}

		@Override
		protected Object doInBackground(Integer... params) {
			// An exception leaves object null, which onPostExecute reports as no more items.
			Object object = null;
			try {
				object = getCollectList(type, params[0], params[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the main thread before the fetch, showing the loading label on the shared
			// footer button.
			loadMoreButton.setText(R.string.loading);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			if (result != null) {
				ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) result;
				// Picks the append method by adapter class; any adapter that is neither of the
				// first two is cast to PicListAdapter.
				if (footAdapter instanceof CollectNewsListAdapter) {
					((CollectNewsListAdapter) footAdapter).addNewsList(list);
				} else if (footAdapter instanceof FollowUpListAdapter) {
					((FollowUpListAdapter) footAdapter).addPicItem(list);
				} else {
					((PicListAdapter) footAdapter).addPicItem(list);
				}
				// The list only shows the appended rows after this notification.
				footAdapter.notifyDataSetChanged();
			} else {
				ShowToast.showNewsToast(getApplicationContext(), "没有更多的收藏", 2,
						true);
			}
			// Always ends the footer load, removes the footer and restores the label, whether or
			// not rows came back.
			footListView.onFootLoadingComplete();
			footListView.removeFooterView(loadMoreLayout);
			loadMoreButton.setText(R.string.load_more);
		}

	}
}
