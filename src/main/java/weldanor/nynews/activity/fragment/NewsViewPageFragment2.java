/*
 * Shows news as a row of category titles above a ViewPager whose pages each hold a pull-to-refresh
 * list with a header of head pictures. onCreateView reads the categories from resources and builds
 * the title grid. It then loads page 0 at once and adds six placeholder pages; each of those is
 * filled the first time it is selected. Each page load runs on a plain thread and posts a map of
 * results to mHandler, which builds the list's adapter, click handling and load-more footer.
 * Refresh and load-more then run as AsyncTasks tied to the page shown when they start. Title
 * clicks and page swipes both update currentId and currentListId and keep the highlighted title in
 * step with the pager.
 */
package weldanor.nynews.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.activity.MoreNewsActivity;
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.NewsDetailActivity;
import weldanor.nynews.asynctask.GetListItems;
import weldanor.nynews.bean.HeadCategory;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.custom.HeadPic;
import weldanor.nynews.custom.MyGridView;
import weldanor.nynews.custom.MyListView2;
import weldanor.nynews.custom.MyListView2.OnAddFootListener;
import weldanor.nynews.custom.MyListView2.OnFootLoadingListener;
import weldanor.nynews.custom.MyListView2.OnRefreshListner;
import weldanor.nynews.custom.adapter.CategoryTitleAdapter;
import weldanor.nynews.custom.adapter.NewsListAdapter;
import weldanor.nynews.custom.adapter.NewsListAdapter2;
import weldanor.nynews.util.ShowToast;

/**
 * The host must be a NewsActivity3: the title-bar buttons and every HeadPic cast getActivity() to
 * it.
 */
public class NewsViewPageFragment2 extends Fragment {

	/**
	 * Kept from onCreateView so footer layouts can be inflated later, when a list finishes
	 * loading.
	 */
	private LayoutInflater inflater;

	private View mView;

	// 新闻分类标题栏
	private MyGridView titlecategory;

	/**
	 * Left and right title-bar areas; onActivityCreated wires them to the host's side menus.
	 */
	private RelativeLayout nynews_top_left;

	private RelativeLayout nynews_top_right;

	private Button nynews_top_down;

	// ViewPager滑动监听
	MyPageChangeListener myPageChangeListener;

	final int RIGHT = 0;

	final int LEFT = 1;

	// ID
	int INITSTARTID = 0;
	// 列表展示的新闻数目
	int LISTNUM = 5;
	
	/**
	 * Number of head pictures requested for a page's header.
	 */
	int PICLISTNUM= 4;

	// 保存新闻id(list id)
	Map<Integer, HeadCategory> newsArrayListid;

	// 参数
	String newsAct;
	// 新闻列表id
	int newsListId;
	/**
	 * Category list id of the selected page, set by page selection and title clicks and read by
	 * load-more when it starts.
	 */
	int currentListId;
	/**
	 * Head picture list id for the first page load; title clicks update it.
	 */
	int currentHeadListid;

	// 加载数据成功了没
	boolean loadingSuccess = true;

	/**
	 * Index of the shown page; refresh and load-more tasks copy it when created, to pick the
	 * adapter type and the sanlan id.
	 */
	protected int currentId = 0;

	// listSize
	int listSize = 7;

	/**
	 * Pager pages in index order: page 0's list first, then six placeholder pages tagged views1 to
	 * views6 at indexes 1 to 6.
	 */
	ArrayList<View> views = new ArrayList<View>();

	/**
	 * Per category index, true until that page's first load starts; keys are appended as 0, 1, 2
	 * and so on, so key and index match, which setValueAt in loaderHeadPic relies on.
	 */
	SparseArray<Boolean> isFirstLoading2 = new SparseArray<Boolean>();

	/**
	 * Sanlan id per page index, sent with every news request for that page; SparseArray.get
	 * returns null for an index with no entry.
	 */
	SparseArray<String> sanlanIdArrayList2 = new SparseArray<String>();

	// 水平ScrollView
	HorizontalScrollView hsv;

	// 密度
	float density;

	// 加载更多按钮
	Button loadMoreButton;
	// 加载更多图标
	ProgressBar mLoadMoreProgress;
	// 脚部布局文件
	View loadMoreLayout;

	ViewPager mainViewPager;

	/**
	 * Tag of the placeholder page being filled, and the page found by it; each later page load
	 * overwrites both.
	 */
	private String viewTag;
	private View getPagerView;

	/*
	 * 
	 * 接口方法，用于activity接受ViewPager滑动的监听
	 */
	public interface MyPageChangeListener {
		/**
		 * Receives the new page index before this fragment updates its own state.
		 */
		void onPageSelected(int id);
	}

	/**
	 * 处理后台加载完成的头条图片和新闻列表
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@SuppressWarnings("unchecked")
		public boolean handleMessage(Message msg) {
			// A page that comes after its screen is gone (left or rebuilt) has nowhere to show.
			if (getActivity() == null) {
				return false;
			}
			// The map comes from loaderHeadPic's runnable, with the keys progressbar, onClickTry,
			// viewid, headview, newslist and listview.
			Map<String, Object> map2 = (Map<String, Object>) msg.obj;
			ProgressBar bar = (ProgressBar) map2.get("progressbar");
			//判断图片和信息是否都成功读取
			if ((map2.get("newslist") != null) && (map2.get("headview") != null)) {
				//完成读取，开始加载数据
				loadListView((MyListView2) map2.get("listview"),
						(HeadPic) map2.get("headview"),
						(ArrayList<Map<String, Object>>) map2.get("newslist"),
						bar, (Integer) map2.get("viewid"));

			} else {
				//否则提示用户再试一下
				ShowToast.showNewsToast(getActivity(), "网速不给力啊！", 0,
						false);
				((ImageButton) map2.get("onClickTry"))
						.setVisibility(View.VISIBLE);
				// Only the retry button stays visible; its click reruns the same load.
				bar.setVisibility(View.GONE);
			}
			return false;
		}
	});

	// 加载更多事件
	private OnClickListener listener = new OnClickListener() {
		// Shared by the title-bar down button and the load-more button in each list footer, told
		// apart by view id.
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.nynews_top_down:
				Intent intent = new Intent(getActivity(),
						MoreNewsActivity.class);
				getActivity().startActivity(intent);
				// Must follow startActivity so that the push animations replace the default
				// transition.
				getActivity().overridePendingTransition(R.anim.more_push_in,
						R.anim.more_push_out);
				break;
			case R.id.loadmoreButton:
				// The button sits in the footer of the list it loads more for; the list starts
				// the load as when scrolling stops at its foot.
				MyListView2 list = (MyListView2) ((View) v.getParent()).getParent();
				list.onScrollStateChanged(list, OnScrollListener.SCROLL_STATE_IDLE);
				break;
			}

		}
	};

	/**
	 * Runs on the handler's thread once both the head pictures and the news have arrived. Page 5
	 * gets a NewsListAdapter2 whose row 6 opens a web page; every other page gets a
	 * NewsListAdapter. The footer fields are overwritten here, so they always hold the footer of
	 * the most recently loaded list.
	 */
	final void loadListView(final MyListView2 myListView2, HeadPic headpic,
			ArrayList<Map<String, Object>> data, ProgressBar bar, int viewid) {
		// 是否有图片
		if (headpic != null) {
			// Header rows count in getHeaderViewsCount, which the click handlers subtract to get
			// the data row.
			myListView2.addHeaderView(headpic.getView());
		}
		// 第六列没有图片和更多链接
		if (viewid == 5) {
			final NewsListAdapter2 adapter = new NewsListAdapter2(getActivity());
			adapter.setNewsList(data);
			myListView2.setDivider(null);
			myListView2.setAdapter(adapter);
			myListView2.setOnRefreshListner(new OnRefreshListner() {
				@Override
				public void onRefresh() {
					// refreshNewsList reads only params[0] and params[1]; the null is ignored.
					new refreshNewsList().execute(myListView2, adapter, null);

				}
			});

			myListView2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							NewsDetailActivity.class);
					// Position includes header rows; with one header, position 7 is row 6, which
					// opens the web page, and a negative result is a header tap, which is ignored.
					int realpostion = position - myListView2.getHeaderViewsCount();
					// Row 6 of page 5 opens the site in a browser instead of a detail screen.
					if (realpostion == 6) {
						// 第七项打开外部网页
						Intent webIntent = new Intent();
						webIntent.setAction(Intent.ACTION_VIEW);
						webIntent.setData(Uri.parse("http://m.campus-portal.example"));
						startActivity(webIntent);
					}
					if ((realpostion != 6)&&(realpostion >= 0)) {
						intent.putExtra("newsId", (String) (adapter
								.getNewsList().get(realpostion)).get("id"));
						// Request code 2; the result goes to the host activity, since the call is
						// made on it.
						getActivity().startActivityForResult(intent, 2);
					}
				}
			});
			// A new footer per list; the shared fields now point at this one.
			loadMoreLayout = inflater.inflate(R.layout.loadmore, null);
			loadMoreButton = (Button) loadMoreLayout
					.findViewById(R.id.loadmoreButton);
			loadMoreButton.setOnClickListener(listener);
			mLoadMoreProgress = (ProgressBar) loadMoreLayout
					.findViewById(R.id.load_more_progress);
			// 往脚部添加更多视图
			myListView2.setOnAddFootListener(new OnAddFootListener() {
				@Override
				public void addFoot() {
					// MyListView2 asks for the footer through this callback; onfootloading removes
					// it again when the load ends.
					myListView2.addFooterView(loadMoreLayout);

				}
			});

			myListView2.setOnFootLoadingListener(new OnFootLoadingListener() {

				@Override
				public void onFootLoading() {
					// Arguments are newsAct, list id, start id, count, list view and adapter,
					// matching params[0..5]. The start id is the row count minus one; with 5 news
					// and the three-picture row loaded, 5, which the server reads as 5 news shown.
					new onfootloading().execute(newsAct, currentListId, adapter
							.getCount() - 1, LISTNUM, myListView2, adapter);
				}
			});

		} else {
			// Every page other than 5: NewsListAdapter, no web-page row.
			final NewsListAdapter adapter = new NewsListAdapter(getActivity());
			adapter.setNewsList(data);
			myListView2.setDivider(null);
			myListView2.setAdapter(adapter);
			myListView2.setOnRefreshListner(new OnRefreshListner() {
				@Override
				public void onRefresh() {
					new refreshNewsList().execute(myListView2, adapter, null);

				}
			});

			myListView2.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(getActivity(),
							NewsDetailActivity.class);
					// Same header offset as on page 5; taps on header rows give a negative value
					// and are ignored.
					int realpostion = position-myListView2.getHeaderViewsCount();
					if(realpostion >= 0){
						intent.putExtra("newsId", (String) (adapter
								.getNewsList().get(realpostion)).get("id"));
						getActivity().startActivityForResult(intent, 2);
					}
				}

			});

			loadMoreLayout = inflater.inflate(R.layout.loadmore, null);
			loadMoreButton = (Button) loadMoreLayout
					.findViewById(R.id.loadmoreButton);
			loadMoreButton.setOnClickListener(listener);
			mLoadMoreProgress = (ProgressBar) loadMoreLayout
					.findViewById(R.id.load_more_progress);
			// 往脚部添加更多视图
			myListView2.setOnAddFootListener(new OnAddFootListener() {
				@Override
				public void addFoot() {
					myListView2.addFooterView(loadMoreLayout);

				}
			});
			myListView2.setOnFootLoadingListener(new OnFootLoadingListener() {

				@Override
				public void onFootLoading() {
					new onfootloading().execute(newsAct, currentListId, adapter
							.getCount() - 1, LISTNUM, myListView2, adapter);
				}
			});
		}

		// 隐藏progressBar
		bar.setVisibility(View.GONE);

	}

	/**
	 * 滑动到最底时自动加载更多
	 */
	class onfootloading extends AsyncTask<Object, Integer, Object> {
		/**
		 * Load-more: fetches the next batch for a list and appends it to that list's adapter.
		 */
		private MyListView2 myfootListView;
		private NewsListAdapter simpleAdapter;
		private NewsListAdapter2 simpleAdapter2;
		// The page of the list, as shown when the load starts.
		private final int page = currentId;

		/**
		 * The adapter's current count is passed as well, so the request knows how many rows are
		 * already shown.
		 */
		@SuppressWarnings("unchecked")
		@Override
		protected Object doInBackground(Object... params) {
			// 参数依次为: newsAct, 新闻类别id, 起始id, 条数, 列表, 适配器
			myfootListView = (MyListView2) params[4];
			ArrayList<Map<String, Object>> newslist = null;
			// params[5] is a NewsListAdapter2 exactly when the list is page 5's.
			if (page == 5) {
				// The cast must match the adapter built in loadListView, which chose the type by
				// the same page == 5 test.
				simpleAdapter2 = (NewsListAdapter2) params[5];
				newslist = GetListItems.getNewsListItems((String) params[0],
					(Integer) params[1], (Integer) params[2],
					(Integer) params[3], simpleAdapter2.getCount(), false,
					sanlanIdArrayList2.get(page), page);
			} else {
				simpleAdapter = (NewsListAdapter) params[5];
				newslist = GetListItems.getNewsListItems((String) params[0],
						(Integer) params[1], (Integer) params[2],
						(Integer) params[3], simpleAdapter.getCount(), false,
						sanlanIdArrayList2.get(page), page);
			}
			
			// Null means the server had nothing more; onPostExecute tells the user.
			return newslist;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			// 现在返回的是一个数组，如果不为空则更新
			if (result != null) {
				// Runs on the UI thread, so the adapters can be changed here; new rows are
				// appended, never replacing old ones.
				if (page == 5) {
					simpleAdapter2.addNewsList((ArrayList<Map<String, Object>>) result);
					simpleAdapter2.notifyDataSetChanged();
				} else {
					simpleAdapter.addNewsList((ArrayList<Map<String, Object>>) result);
					simpleAdapter.notifyDataSetChanged();
				}
			} else if (getActivity() != null) {//为空说明没有更新了
				ShowToast.showNewsToast(getActivity(), "没有更多的新闻", 2, true);
			}
			//重新布局
			myfootListView.requestLayout();
			// Runs whether or not news arrived: the list leaves its loading state, the footer is
			// dropped and the button text is reset.
			myfootListView.onFootLoadingComplete();
			// Removes the footer in the shared field, which is the one built for the most recently
			// loaded list.
			myfootListView.removeFooterView(loadMoreLayout);
			loadMoreButton.setText(R.string.load_more_button_text);			
		}

		@Override
		protected void onPreExecute() {
			// Shows progress in the footer before the background fetch begins.
			mLoadMoreProgress.setVisibility(View.VISIBLE);
			loadMoreButton.setText(R.string.load_more_progress_text);
		}
	}

	/**************************************************************************/

	class refreshNewsList extends AsyncTask<Object, Void, Object> {
		/**
		 * Pull-to-refresh: refetches the first LISTNUM news of a list from INITSTARTID and lets
		 * the adapter decide whether anything changed.
		 */
		private MyListView2 mliListView;
		private NewsListAdapter2 mSimpleAdapter2;
		private NewsListAdapter mSimpleAdapter;
		// The page of the list, as shown when the pull starts.
		private final int page = currentId;

		@Override
		protected Object doInBackground(Object... params) {
			mliListView = (MyListView2) params[0];
			if(page == 5){
				mSimpleAdapter2 = (NewsListAdapter2) params[1];
			}else{
				mSimpleAdapter = (NewsListAdapter) params[1];
			}
			// Uses the id stored on the list itself by setNewsListId, not currentListId.
			ArrayList<Map<String, Object>> newslist = GetListItems
					.getNewsListItems(newsAct, mliListView.getNewsListId(), INITSTARTID,
							LISTNUM, LISTNUM, true,
							sanlanIdArrayList2.get(page), page);

			return newslist;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			//如果有新闻更新，则提醒数据改变
			if (result != null) {
				if(page == 5){
					// The list is redrawn only when the adapter's refreshNewsList returns true.
					if (mSimpleAdapter2.refreshNewsList((ArrayList<Map<String, Object>>) result)) {
						mSimpleAdapter2.notifyDataSetChanged();
					}
				}else{
					if (mSimpleAdapter.refreshNewsList((ArrayList<Map<String, Object>>) result)) {
						mSimpleAdapter.notifyDataSetChanged();
					}
				}
			}
			//通知listview完成刷新
			mliListView.onRefreshComplete();
		}
	}



	/**
	 * 导航ViewPager滑动监听事件
	 */
	OnPageChangeListener onPageChangeListener2 = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// 回调
			if (myPageChangeListener != null) {
				// The host is told first, before currentId changes.
				myPageChangeListener.onPageSelected(position);
			}
			currentId = position;
			// Load-more reads this later to choose which list to extend.
			currentListId = (newsArrayListid.get(position)).getCategoryListId();

			changeCategoryTitle(position);
			// Page 0 is loaded in onCreateView, so it is never loaded here.
			if (position != 0) {
				// 首次进入该页时才加载
				if(isFirstLoading2.get(position)){
					// Only on the first visit; loaderHeadPic clears the flag at once, so a failed
					// load is retried by its button, not by selecting the page again.
					loaderHeadPic((newsArrayListid.get(position)).getCategoryListId(),
							(newsArrayListid.get(position)).getHeadPicListId(), false, position);
				}
			}
		}

	};

	/**
	 * 动态初始化，构造视图列表
	 * @param inflater
	 */
	private void setInitView(LayoutInflater inflater) {
		// Fills indexes 1 to 6 of views, tagged views1 to views6, which loaderHeadPic later finds
		// by tag; onCreateView calls this after page 0's list was added, so the indexes line up.
		for (int i = 1; i < 7; i++) {
			View view = inflater.inflate(R.layout.item_pic_news, null);
			view.setTag("views" + i);
			views.add(view);
		}

	}

	/**
	 * 改变分类标题的选中状态
	 * 
	 * @param newid
	 */
	public void changeCategoryTitle(int newid) {
		// Resets every title to the plain colour, then marks the one at newid, a grid child index
		// that is meant to match the page index.
		TextView v = null;
		for (int i = 0; i < titlecategory.getChildCount(); i++) {
			v = (TextView) titlecategory.getChildAt(i);
			v.setBackgroundDrawable(null);
			v.setTextColor(getResources().getColor(R.color.head_category_textcolor));
		}
		v = null;
		v = (TextView) titlecategory.getChildAt(newid);
		v.setBackgroundResource(R.drawable.category_title_select_shape);
		v.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * 初始化新闻分类grid
	 */
	public void initHeadCategory() {
		// Reads the category resources into newsArrayListid, isFirstLoading2 and
		// sanlanIdArrayList2, then builds the scrolling title grid and its click handling.
		hsv = (HorizontalScrollView) mView.findViewById(R.id.categoryScroll);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		int i, j;
		// 分类编号和名称，格式为 "编号|名称"
		String[] newsName = getResources().getStringArray(R.array.newsName);
		// 新闻head id
		String[] headPic = getResources().getStringArray(R.array.headpic_id);
		// 三栏id
		String[] sanlanid = getResources().getStringArray(R.array.sanlanid);

		newsArrayListid = new HashMap<Integer, HeadCategory>();
		/**
		 * 从资源数组中获取值
		 */
		for (i = 0; i < newsName.length; i++) {
			// "[|]" matches a literal bar; a bare "|" is regex alternation and would split between
			// every character.
			String[] categoryNamtId = newsName[i].split("[|]");
			// The flag is set for every entry, including one that fails the length check below.
			isFirstLoading2.append(i, true);
			
			// An entry without exactly two parts gets no HeadCategory and no title.
			if (categoryNamtId.length == 2) {

				Map<String, String> map = new HashMap<String, String>();
				HeadCategory head = new HeadCategory();
				// 滚动条新闻编号
				head.setCategoryListId(Integer.valueOf(categoryNamtId[0]));
				// 新闻图片编号
				if (i < headPic.length) {
					// Set only when headpic_id has an entry at this index; otherwise it is left
					// unset.
					head.setHeadPicListId(Integer.valueOf(headPic[i]));
				} 
				newsArrayListid.put(i, head);
				
				map.put("category_pic_title_text", categoryNamtId[1]);
				
				list.add(map);
			} 
		}
		
		for(j = 0;j < sanlanid.length;j++){
			
			// Sanlan ids are stored by array index, the same index used for pages.
			sanlanIdArrayList2.append(j,sanlanid[j]);
		}

		CategoryTitleAdapter adapter = new CategoryTitleAdapter(getActivity(),
				list, R.layout.category_pic_title,
				new String[] { "category_pic_title_text" },
				new int[] { R.id.category_pic_title_text },
				getResources().getColor(R.color.white));
		// 创建分类grid
		titlecategory = new MyGridView(getActivity());

		// 透明的选中背景
		titlecategory.setSelector(new ColorDrawable(Color.TRANSPARENT));
		

		// 密度
		DisplayMetrics dm = new DisplayMetrics();
		// Screen density, so the sizes below are in dp.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		
		// grid 间距
		int spaceVal = (int) (5 * density);
		
		// 60dp per title; at density 2.0 that is 120 px with 10 px spacing, so itemwidth is 130 px
		// and gridwidth is 130 × 7 = 910 px, wider than many screens, hence the horizontal scroll
		// view.
		int ww = (int) (60 * density);
		// grid总宽度
		int gridwidth = (ww + spaceVal) * listSize;

		// 一个grid项的宽度加间距
		final int itemwidth = ww + spaceVal;
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(gridwidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// NO_STRETCH keeps each column at ww, so the grid stays at exactly gridwidth.
		titlecategory.setStretchMode(GridView.NO_STRETCH);

		titlecategory.setNumColumns(listSize);
		titlecategory.setHorizontalSpacing(spaceVal);
		titlecategory.setColumnWidth(ww);
		titlecategory.setLayoutParams(layout);
		titlecategory.setAdapter(adapter);

		LinearLayout lin = (LinearLayout) mView
				.findViewById(R.id.grid_category_title);
		lin.addView(titlecategory);
		
		
		// Highlights the clicked title, then moves the pager to that category.
		titlecategory.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				TextView v = null;
				for (int i = 0; i < arg0.getChildCount(); i++) {
					v = (TextView) arg0.getChildAt(i);
					v.setBackgroundDrawable(null);
					v.setTextColor(getResources().getColor(R.color.head_category_textcolor));
				}

				v = null;
				v = (TextView) arg0.getChildAt(position);
				v.setBackgroundResource(R.drawable.category_title_select_shape);
				v.setTextColor(getResources().getColor(R.color.white));

				newsListId = newsArrayListid.get(position)
						.getCategoryListId();
				// A title whose list id equals the current one changes nothing.
				if (newsListId != currentListId) {
					if (position == 3) {
						// Choosing title 3 scrolls the title row by one item width so that later
						// titles come into view.
						hsv.smoothScrollBy(itemwidth, 0);
					}
					currentListId = newsListId;
					currentId = position;
					currentHeadListid = newsArrayListid.get(position)
							.getHeadPicListId();
					// Moving the pager fires onPageSelected, which loads the page on its first
					// visit and highlights the title again.
					mainViewPager.setCurrentItem(currentId);
				}
			}
		});
	}

	/**
	 * 初始化相关变量
	 */
	public void initValue() {
		// Must run after mView is inflated and before the first load, which reads newsAct,
		// currentListId and currentHeadListid.
		newsAct = getActivity().getResources().getString(R.string.newsAct);
		newsListId = Constant.cTOUTIAO;
		currentListId = newsListId;
		currentHeadListid = Constant.hTOUTIAO;

		nynews_top_left = (RelativeLayout) mView
				.findViewById(R.id.nynews_top_left);
		nynews_top_right = (RelativeLayout) mView
				.findViewById(R.id.nynews_top_right);

		nynews_top_down = (Button) mView.findViewById(R.id.nynews_top_down);

	}

	/**
	 * viewPager adapter
	 *
	 */
	class MyPagerAdapter extends PagerAdapter {

		/**
		 * The page objects are the views list entries themselves, so isViewFromObject compares by
		 * identity.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));

		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {

			return views.size();

		}

		@Override
		public int getItemPosition(Object object) {
			// Super returns POSITION_UNCHANGED, so existing pages are never moved or dropped.
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			// Pages are taken from views, never created here; destroyItem only detaches them, so a
			// page keeps its loaded list.
			return views.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The ViewGroup form in the support PagerAdapter delegates to the View form above.
			return super.instantiateItem(container, position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	/***************************************************************************
	 *
	 *  *** The following are override function ***
	 * 
	 ***************************************************************************
	 */

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The title-bar views were found in onCreateView, so their listeners can be attached here.
		super.onActivityCreated(savedInstanceState);

		// 滚动条LeftListneer
		nynews_top_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) { 
				((NewsActivity3) getActivity()).showLeft();
			}
		});
		// 滚动条RightListneer

		nynews_top_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) { 
				((NewsActivity3) getActivity()).showRight();
			}
		});

		// Opens the more-news screen through the shared listener.
		nynews_top_down.setOnClickListener(listener);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initValue and initHeadCategory look views up in mView, so it is inflated first.
		mView = inflater.inflate(R.layout.fragment_newsviewpage, null);
		this.inflater = inflater;
		// 初始化变量
		initValue();
		initHeadCategory();

		// 初始的viewpage
		mainViewPager = (ViewPager) mView.findViewById(R.id.mainViewPager);
		// views is still empty here; the loads below add page 0 and the six placeholders.
		mainViewPager.setAdapter(new MyPagerAdapter());
		// 滑动监听
		mainViewPager.setOnPageChangeListener(onPageChangeListener2);
		// 新闻首页加载
		loaderHeadPic(currentListId, currentHeadListid, true, 0);
		// 静态添加视图
		setInitView(inflater);
		// Page 0's list exists now but stays empty until the first load posts its result.
		return mView;
	}

	/**
	 * 初始化并加载第一屏的头条和头条图片
	 * 加载图片和头条一起加载的！
	 * @param listid
	 * @param headpiclistid
	 * @param isInitOrNot
	 * @param viewid
	 */
	public void loaderHeadPic(final int listid, final int headpiclistid,
			final boolean isInitOrNot, final int viewid) {
		
		// Creates a list and a HeadPic for page viewid, places the list, and fetches head pictures
		// and news on a new thread; the result reaches loadListView through mHandler.
		final MyListView2 newsListView = new MyListView2(getActivity());
		final HashMap<String, Object> map = new HashMap<String, Object>();
		// 图片
		final HeadPic pic = new HeadPic((NewsActivity3) getActivity());
		newsListView.setNewsListId(listid);
		final ProgressBar bar;
		final ImageButton button;
		
		// The first load uses the fragment's own progress bar and retry button and makes the list
		// page 0; later loads use those of the placeholder page.
		if (isInitOrNot) {
			bar = (ProgressBar) mView.findViewById(R.id.progressbar);
			button = (ImageButton) mView.findViewById(R.id.onClickTry);
			views.add(newsListView);
		} else {
			viewTag = "views" + viewid;
			getPagerView = mainViewPager.findViewWithTag(viewTag);
		
			LinearLayout line = (LinearLayout) getPagerView
					.findViewById(R.id.newsListLayout);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			button = (ImageButton) getPagerView.findViewById(R.id.onClickTry);
			bar = (ProgressBar) getPagerView.findViewById(R.id.progressbarView);
			// Cleared before fetching, so selecting the page again does not start a second load;
			// the index equals the key because keys were appended in order.
			isFirstLoading2.setValueAt(viewid, false);
			// The list fills the placeholder page's newsListLayout.
			line.addView(newsListView, lp);
		}

		/**
		 * 加载图片和头条
		 */
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The same map is reused on each run and every key is written again, so a retry
				// replaces the last result.
				map.put("progressbar", bar);
				map.put("onClickTry", button);
				map.put("viewid", viewid);

				Message msg = new Message();
				boolean b;
				// Head pictures first, then news, one after the other on this background thread.
				b = pic.getNewsHeadPic(headpiclistid, INITSTARTID, PICLISTNUM);
				ArrayList<Map<String, Object>> newslist = GetListItems
						.getNewsListItems(newsAct, listid, INITSTARTID,
								LISTNUM, LISTNUM, true, sanlanIdArrayList2.get(viewid),
								viewid);
				if (b) {
					map.put("headview", pic);
				} else {
					map.put("headview", null);
				}
				map.put("newslist", newslist);
				map.put("listview", newsListView);
				msg.obj = map;
				
				// Hands the map to the thread mHandler was created on, where the views can be
				// changed.
				mHandler.sendMessage(msg);
			}
		};
		// Retry reruns the same runnable with the same list and HeadPic.
		button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				bar.setVisibility(View.VISIBLE);
				button.setVisibility(View.GONE);
				new Thread(runnable).start();
			}
		
		});
		new Thread(runnable).start();
	}

	/**
	 * 设置监听器
	 */
	public void setMyPageChangeListener(MyPageChangeListener listener) {
		// The listener is optional; onPageSelected checks it for null.
		this.myPageChangeListener = listener;
	}

	/**
	 *返回是否视图是第一个视图
	 * @return
	 */
	public boolean isFirst() {
		// True while page 0 is shown.
		return mainViewPager.getCurrentItem() == 0;
	}

	/**
	 * 返回当前视图是否是最后一个视图
	 * @return
	 */
	public boolean isEnd() {
		// Compares with the last index of views, which is 6 once all seven pages are in place.
		return mainViewPager.getCurrentItem() == (views.size() - 1);
	}

}
