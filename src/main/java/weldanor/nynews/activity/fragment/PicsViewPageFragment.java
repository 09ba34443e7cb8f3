/*
 * Shows picture news as swipeable pages, one per category from GetPicUrl, with a grid of category
 * titles kept in step with the ViewPager. Page 0 is a MyListView2 built at creation. The other
 * pages start as inflated placeholders tagged "views"+index, and each gets its own list and
 * PicListAdapter the first time it is selected; isFirstLoading tracks which pages still need one.
 * Lists fill through LoadNewsAsyncTask, and failed loads are queued in failedLoads and rerun
 * together from the retry button. The footer pages in more items through onfootloading, while
 * pull-to-refresh only ends its refresh state after a pause.
 */
package weldanor.nynews.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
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
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.activity.PicContentActivity2;
import weldanor.nynews.asynctask.GetListItems;
import weldanor.nynews.bean.PicCategoryTitle;
import weldanor.nynews.custom.MyListView2;
import weldanor.nynews.custom.adapter.CategoryTitleAdapter;
import weldanor.nynews.custom.adapter.PicListAdapter;
import weldanor.nynews.util.GetPicUrl;
import weldanor.nynews.util.ShowToast;

public class PicsViewPageFragment extends Fragment {

	/**
	 * Log tag for the messages written when the category grid or a page's image layout is missing.
	 */
	private static final String testMAINPICS="ShowPicInfo";
	
	/**
	 * Page size for footer loading only; the first load of each page asks for "0","3" directly.
	 */
	int LISTNUM=3; 							//获取信息数目
	ProgressBar PagerProgressBar; 			//主页面下载数据 进度条
	private View mView;
	private RelativeLayout nynews_top_left; // 菜单
	private RelativeLayout nynews_top_right; // 用户
	ImageButton onclickfull_button; 		//点击重试按钮
	private GridView PicCategoryList;
	private int columnWidth = 100; 			// 默认分类TextView长度
	/**
	 * Indexed by category position and seeded from each category's getIsLoading(); a true entry
	 * means the page has no list yet and gets one when selected.
	 */
	private ArrayList<Boolean> isFirstLoading; // 是否初次加载
	private ArrayList<PicListAdapter> picListAdapters;  //PicListAdapter适配器集
	/**
	 * One map per category with keys "category_pic_title_text" (shown in the grid) and "PicUrlId"
	 * (passed to the loaders); its index matches the page index.
	 */
	List<Map<String, String>> categoryList; //分类数据
	/**
	 * A single footer shared by every page's list; it is attached on demand and removed after each
	 * footer load.
	 */
	View loadMoreLayout;					//加载更多
	ViewPager viewPager;					//ViewPager
	private int screenWidth;
	/**
	 * Pages in ViewPager order: index 0 is the first list view itself, and later entries are the
	 * inflated placeholders.
	 */
	ArrayList<View> views;	
	/**
	 * Updated on each page selection; footer loading reads the category id through it.
	 */
	int currentId = 0; 						//当前页
	PicsViewPageFragment.MyPageChangeListener2 myPageChangeListener;
	private String viewTag;
	private View getPagerView;
	/**
	 * Each entry is the whole argument array of a failed initial load: category id, offset, count,
	 * adapter and progress bar. It is only touched on the main thread, from onPostExecute and the
	 * retry click.
	 */
	final List<Object[]> failedLoads = new ArrayList<Object[]>(); // 加载失败待重试的参数
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		mView = layoutInflater.inflate(R.layout.nynews_4_1_layout, null);		
		loadMoreLayout = layoutInflater.inflate(R.layout.nynews_4_5_listviewfoot, null);			
		initvalue();   															// 初始化变量
		initcategory();
		viewPager.setAdapter(new PicPageAdapter2());
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// Keeps the external listener, currentId and the title highlight in step with swipes,
			// then builds the page's list if this is its first visit.
			public void onPageSelected(int position) {
				if (myPageChangeListener != null)
					myPageChangeListener.onPageSelected(position);
				System.out.println("currentid is " + position);
				currentId = position;
				changeTitleCategory(position);
				addChangeListView2(currentId, false);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
		// Must run before setViewPager so that views[0] is the first list and each views index
		// matches its category index.
		addChangeListView2(currentId, true);

		setViewPager(layoutInflater);
		viewPager.getAdapter().notifyDataSetChanged(); // 页面在setAdapter之后才加入
		return mView;

	}

	/**
	 * Clears the background and dims the text of every title, then highlights the one at position.
	 * It expects the grid to have a laid-out child for each category, since getChildAt only
	 * indexes created children.
	 */
	public void changeTitleCategory(int position) {
		TextView categoryTitle;
		if (PicCategoryList != null) {
			for (int i = 0; i < categoryList.size(); i++) {

				categoryTitle = (TextView) PicCategoryList.getChildAt(i);
				categoryTitle.setBackgroundDrawable(null);
				categoryTitle.setTextColor(getResources().getColor(
						R.color.Charcoal)); // 设置字体映色
			}
			categoryTitle = (TextView) PicCategoryList.getChildAt(position);
			categoryTitle
					.setBackgroundResource(R.drawable.nynews_category_title_img); // 选中后的背景
			categoryTitle.setTextColor(getResources().getColor(
					R.color.Black_primary_text_default_material_dark)); // 设置字体映色
		} 
		//PicCategoryList为null时记录一下，方便调试
		else {
			Log.d(testMAINPICS, "PicCategory is null");
		}

	}

	private void setViewPager(LayoutInflater layoutInflater) {
		View v;

		// Starts at 1 because page 0 was already added as a list view; the tag lets
		// addChangeListView2 find the placeholder later with findViewWithTag.
		for (int i = 1; i < categoryList.size(); i++) {
			v = layoutInflater.inflate(R.layout.nynews_4_2_3_layout_viewpage_item, null);
			v.setTag("views" + i);
			views.add(v);
		}

	}

	private void initvalue() {
		// 获取分辨率
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		// For example, a 1080-pixel-wide screen gives (int)(1080 / 5.8) = 186 pixels per title
		// column; with AUTO_FIT the grid fits as many such columns as the width allows.
		columnWidth = (int) (screenWidth / 5.8);
		viewPager = (ViewPager) mView.findViewById(R.id.nynews_viewpager);
		PagerProgressBar = (ProgressBar) mView.findViewById(R.id.synprogressBar);
		nynews_top_left = (RelativeLayout) mView.findViewById(R.id.nynews_top_left);
		nynews_top_right = (RelativeLayout) mView.findViewById(R.id.nynews_top_right);
		onclickfull_button = (ImageButton) mView.findViewById(R.id.onclickFullButton);
		picListAdapters = new ArrayList<PicListAdapter>();
		views = new ArrayList<View>();
	}

	private void initcategory() {
		// 获取分类数据
		categoryList = new ArrayList<Map<String, String>>();
		// The order returned here fixes both the title order and the page order.
		ArrayList<PicCategoryTitle> aList = GetPicUrl.GetPicUrlCategory(getActivity());
		isFirstLoading = new ArrayList<Boolean>();
		for (PicCategoryTitle tmp : aList) {
			Map<String, String> item = new HashMap<String, String>();
			item.put("category_pic_title_text", tmp.getPicCategoryName());
			item.put("PicUrlId", tmp.getPicUrlId());
			isFirstLoading.add(tmp.getIsLoading());
			categoryList.add(item);
		}

		// 分类按钮
		CategoryTitleAdapter PicCategoryAdapter = new CategoryTitleAdapter(getActivity(),
				categoryList, R.layout.nynews_4_2_1_layout_pic_category_item_textview,
				new String[] { "category_pic_title_text" },
				new int[] { R.id.category_pic_title_text },
				getResources().getColor(R.color.Black_primary_text_default_material_dark));
		PicCategoryList = (GridView) mView.findViewById(R.id.Category_Gridview);
		PicCategoryList.setColumnWidth(columnWidth);
		PicCategoryList.setNumColumns(GridView.AUTO_FIT);
		PicCategoryList.setGravity(Gravity.CENTER);
		PicCategoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		PicCategoryList.setAdapter(PicCategoryAdapter);
		PicCategoryList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same highlighting as changeTitleCategory but over the grid's current children;
				// when the page actually changes, onPageSelected repeats it and builds the page's
				// list if needed.
				for (int i = 0; i < parent.getChildCount(); i++) {
					TextView categoryTitle = (TextView) parent.getChildAt(i);
					categoryTitle.setBackgroundDrawable(null);
					categoryTitle
							.setTextColor(getResources().getColor(R.color.Charcoal));
				}

				TextView categoryTitle = (TextView) parent.getChildAt(position);

				categoryTitle
						.setBackgroundResource(R.drawable.nynews_category_title_img);
				categoryTitle.setTextColor(getResources().getColor(
						R.color.Black_primary_text_default_material_dark));
				viewPager.setCurrentItem(position);
			}
		});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both buttons cast the host to NewsActivity3, so this fragment needs that activity as its
		// host.
		nynews_top_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((NewsActivity3) getActivity()).showLeft(); 
			}
		});
		nynews_top_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((NewsActivity3) getActivity()).showRight();
			}
		});
	}
	/**
	 * 为指定页创建listView并下载相关的数据
	 * @param position 页的位置
	 * @param init   如果true的话，就是创建一个新的listView，并且加入views中
	 * 如果为false的话，首次切换到该页时把listView加入该页
	 */
	public void addChangeListView2(final int position ,boolean init) {
		
		
		// Builds a list only for the initial page or for a page still flagged in isFirstLoading;
		// on a revisit this falls through, and only page 0 gets its title re-highlighted.
		if (init || isFirstLoading.get(position))
		{
			// Each page owns its adapter; the click, footer and load callbacks below all capture
			// this one instance.
			final PicListAdapter adapter = new PicListAdapter(getActivity(), screenWidth);
			picListAdapters.add(adapter);

			final MyListView2 view = new MyListView2(getActivity());

			view.setAdapter(adapter);
			view.setDivider(null);

			// 刷新
			view.setOnRefreshListner(new MyListView2.OnRefreshListner() {
				@Override
				public void onRefresh() {
					new refreshNewsList().execute(view, null, null); //刷新新闻列表
				}
			});

			
			view.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					// Positions count header rows, so subtracting them gives the data index: with
					// one header, a tap at position 1 reads item 0, and a tap on the header gives
					// -1 and is ignored.
					int i=arg2-view.getHeaderViewsCount();
					System.out.println("position is "+i);
					if(i>=0){
					Intent intent=new Intent(getActivity(),PicContentActivity2.class);
					intent.putExtra("tid", (String) adapter.getUrlList().get(i).get("tid"));
					intent.putExtra("gentie", (String) adapter.getUrlList().get(i).get("replies"));
					getActivity().startActivity(intent);
					}
				}
				
			});
			/** 底部刷新的监听函数 */

			view.setOnAddFootListener(new MyListView2.OnAddFootListener() {

				@Override
				public void addFoot() {
					
					view.addFooterView(loadMoreLayout);
				}
			});
			
			view.setOnFootLoadingListener(new MyListView2.OnFootLoadingListener() {

				@Override
				public void onFootLoading() {
					// Asks for LISTNUM more items starting at the adapter's current count, using
					// the category of currentId, the page on screen when the footer fires.
					new onfootloading(adapter, (Button) loadMoreLayout.findViewById(R.id.go_gentie_button), 
							(ProgressBar) loadMoreLayout.findViewById(R.id.loadMoreProgress))
					.execute(categoryList.get(currentId).get("PicUrlId"), String.valueOf(adapter.getCount()), String.valueOf(LISTNUM), view);
					
				}
			});	


			// The initial page is a bare list added straight to the pager, so it needs no
			// placeholder lookup.
			if (init) {
				views.add(view);
				isFirstLoading.set(position, false);
			}

			
			/**
			 * 动态生成的listView有可能生成得晚加入不了，首次切换到该页时再加入
			 */
			if (!init && isFirstLoading.get(position)) {

				viewTag = "views" + position; 	// 找到子View

				// The placeholder tagged in setViewPager holds the image_layout container the list
				// is added to.
				getPagerView = viewPager.findViewWithTag(viewTag);

				LinearLayout l = (LinearLayout) getPagerView
						.findViewById(R.id.image_layout);

				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				// 因为是延迟加载的，所以回头再加入，手动生成一下
				if (l == null) {
					// Here the flag stays true, so the next selection of this page builds another
					// list; the load below still runs into the new adapter.
					Log.d(testMAINPICS, viewTag + "  is null!");
				} else {

					// From here on, PagerProgressBar points at this page's bar, which the next load
					// uses.
					PagerProgressBar = (ProgressBar) getPagerView.findViewById(R.id.syn_pic_pager_progressBar);
					PagerProgressBar.setVisibility(View.VISIBLE);
					isFirstLoading.set(position, false);
					l.addView(view, layoutParams);
				}

			}

			// 重新无网络 加载数据
			onclickfull_button.setOnClickListener(new OnClickListener() {

				// Every call replaces this listener, but each version reads the shared
				// failedLoads, so a click reruns all queued failures.
				@Override
				public void onClick(View v) {
					onclickfull_button.setVisibility(View.GONE);
					System.out.println("Here1!");
					// 重新加载每个失败的页，各用自己的列表和进度条
					for (Object[] load : failedLoads)
						new LoadNewsAsyncTask((ProgressBar) load[4]).execute(load);
					// Clearing after the loop is ordered safely: the restarted tasks report back
					// on the main thread only after this handler returns, so a repeat failure is
					// queued again rather than lost.
					failedLoads.clear();
				}
			});

			// 下载显示数据
			new LoadNewsAsyncTask(PagerProgressBar).execute(
					categoryList.get(position).get("PicUrlId"), "0","3",
					adapter, PagerProgressBar);
		}
		else if (position == 0) {
			changeTitleCategory(position);
		}

	}
	
	/** 设置页面切换的监听 */
	public void setMyPageChangeListener(
			PicsViewPageFragment.MyPageChangeListener2 myPageChangeListener) {
		this.myPageChangeListener = myPageChangeListener;
	}
	
	/**
	 * Lets a host follow page changes; the pager callback forwards each selected index when a
	 * listener is set.
	 */
	public interface MyPageChangeListener2 {
		public void onPageSelected(int id);
	}
	
	/** 下拉刷新的异步任务 */

	class refreshNewsList extends AsyncTask<Object, Void, Void> {
		/**
		 * Set in the background and read in onPostExecute, which only ends the pull-to-refresh
		 * state; the list data is not reloaded.
		 */
		private MyListView2 mliListView;

		@Override
		protected Void doInBackground(Object... params) {
			mliListView = (MyListView2) params[0];
			try {
				// Holds the refresh state for one second off the main thread.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mliListView.onRefreshComplete();  //不调用的话，无法恢复刷新状态
		}

	}
	

	// listview 加载更多的异步任务
		class onfootloading extends AsyncTask<Object, Integer, Object> {
			private MyListView2 myfootListView;
			private Button loadMoreButton;
			private ProgressBar mLoadMoreProgress;
			private PicListAdapter plAdapter;

			public onfootloading(PicListAdapter plAdapter, Button loadMoreButton,
					ProgressBar mLoadMoreProgress) {
				this.loadMoreButton = loadMoreButton;
				this.mLoadMoreProgress = mLoadMoreProgress;
				this.plAdapter = plAdapter;
			}

			@Override
			protected Object doInBackground(Object... params) {
				// params order is category id, offset, count, list view; only the first three go
				// to the fetch.
				myfootListView = (MyListView2) params[3];
				return GetListItems.getPicListData((String) params[0],
						(String) params[1], (String) params[2]);
			}

			@Override
			protected void onPostExecute(Object result) {
				System.out.println("result is : " + result);
				if (result == null) {
					ShowToast.showNewsToast(getActivity(), "获取新闻失败", 2, true);
				} else {
					plAdapter.addPicItem((ArrayList<Map<String, Object>>) result);
					plAdapter.notifyDataSetChanged();
				}

				// The footer is reset the same way whether the fetch failed or succeeded.
				mLoadMoreProgress.setVisibility(View.GONE);
				myfootListView.onFootLoadingComplete();
				myfootListView.removeFooterView(loadMoreLayout);
				loadMoreButton.setText(R.string.nynews_4_4_2_layout_load_more);
			}

			@Override
			protected void onPreExecute() {
				mLoadMoreProgress.setVisibility(View.VISIBLE);
				loadMoreButton.setText(R.string.nynews_4_2_2_layout_syn_loading);
			}
		}
	
		/** 异步获取新闻加载数据 */
		class LoadNewsAsyncTask extends AsyncTask<Object, Integer, Object> {
			ProgressBar synprogressBar;
			PicListAdapter picListAdapter = null;
			Object[] args;

			/**
			 * The bar passed here is shown in onPreExecute; doInBackground then replaces it with
			 * params[4], which both callers pass as the same bar.
			 */
			public LoadNewsAsyncTask(ProgressBar synprogressBar) {
				this.synprogressBar = synprogressBar;
			}

			@Override
			protected Object doInBackground(Object... params) {
				picListAdapter = (PicListAdapter) params[3];
				synprogressBar = (ProgressBar) params[4];
				// Keeping the full argument array lets a failure be queued and replayed unchanged
				// by the retry button.
				args = params;
				return GetListItems.getPicListData(params);
			}

			@Override
			protected void onPostExecute(Object result) {
				System.out.println("result is : " + result);
				if (result == null) {
					ShowToast.showNewsToast(PicsViewPageFragment.this.getActivity(), "获取信息失败"+"  \n "+"请点击重试！", 1, true);
					failedLoads.add(args);
					onclickfull_button.setVisibility(View.VISIBLE); //设置成可见
				} else {
					// Another page may still be queued for retry, so the button stays visible
					// until the queue is empty.
					if (failedLoads.isEmpty()) // 别的页仍失败时保留重试按钮
						onclickfull_button.setVisibility(View.GONE);
					picListAdapter.addPicItem((ArrayList<Map<String, Object>>) result);
					picListAdapter.notifyDataSetChanged();
				}
				// Hidden on both success and failure.
				if (synprogressBar != null)
					synprogressBar.setVisibility(View.GONE);
			}

			@Override
			protected void onPreExecute() {
				synprogressBar.setVisibility(View.VISIBLE);
				if (failedLoads.isEmpty())
					onclickfull_button.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Tells a caller whether the pager shows its first page; isEnd does the same for the last.
		 */
		public boolean isFirst() {
			if (viewPager.getCurrentItem() == 0)
				return true;
			else
				return false;
		}

		public boolean isEnd() {
			// The last index is views.size() - 1, so with 5 categories this is true on page 4.
			if (viewPager.getCurrentItem() == views.size() - 1)
				return true;
			else
				return false;
		}
		/** ViewPager的适配器 */
		public class PicPageAdapter2 extends PagerAdapter {
			@Override
			public int getItemPosition(Object object) {
				// Returns the default, which for PagerAdapter is POSITION_UNCHANGED, so
				// notifyDataSetChanged keeps existing pages and only picks up the new count.
				return super.getItemPosition(object);
			}
	
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself as its key, so an identity
				// comparison is enough.
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(views.get(position));
			}

			/**
			 * Pages are never rebuilt: the same view object from views is added back each time the
			 * pager needs it.
			 */
			@Override
			public Object instantiateItem(View container, int position) {

				((ViewPager) container).addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void startUpdate(View arg0) {

			}

			@Override
			public Parcelable saveState() {
				// No pager state is saved, so this adapter restores nothing.
				return null;
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {

			}

			@Override
			public void finishUpdate(View container) {
			}
		}

	
}
