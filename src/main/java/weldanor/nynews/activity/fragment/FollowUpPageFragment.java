/*
 * Shows a two-page swiper of follow-up topic lists, with a sliding cursor under two tab labels and
 * a top bar holding a retry button and a loading spinner. onCreateView builds the cursor, the tabs
 * and the pager, then builds page 0's list at once; page 1's list is built only on the first page
 * change. Each list is filled by LoadNewsAsyncTask, grown by onfootloading when its footer asks
 * for more, and ended by refreshNewsList on pull-to-refresh. A failed first load keeps its task
 * arguments in failedLoads, so the retry button can run it again whichever page it belongs to.
 */
package weldanor.nynews.activity.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.activity.FollowUpContentActivity;
import weldanor.nynews.activity.NewsActivity3;
import weldanor.nynews.asynctask.GetListItems;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.custom.MyListView2;
import weldanor.nynews.util.ShowToast;

public class FollowUpPageFragment extends Fragment {
    /**
     * Rows asked for per request, both for the first load and for every load-more.
     */
    int LISTNUM = 10;
    List<View> listViews;
    ViewPager viewPager;
    ImageView cursor;

    int offset = 0;// 动画图片偏移量
    /**
     * onPageSelected reads this as the cursor's start page before overwriting it with the new
     * page.
     */
    int currIndex = 0;// 当前页卡编号
    int bmpW;// 动画图片宽度
    private TextView t1, t2;
    private View mView;
    /**
     * getPagerView is the page whose list addChangeListView is building at the moment.
     */
    private View TodayView, TodaySortView, getPagerView;
    View loadMoreLayout;
    ImageButton onclickfull_button;
    ProgressBar progressBar;
    private RelativeLayout nynews_top_left, nynews_top_right;
    /**
     * Overwritten by every addChangeListView call, so once page 1's list is built it holds page
     * 1's URL.
     */
    String getUrl;
    /**
     * True until page 1's list has been built, which happens on the first page change.
     */
    boolean secondIsFirst = true;
    /**
     * Execute arguments of each first load that failed, run again by the retry button.
     */
    final List<Object[]> failedLoads = new ArrayList<Object[]>();

    /**
     * Optional callback, told of each page change after the cursor animation starts; while null it
     * is skipped.
     */
    MyPageChangeListener3 myPageChangeListener;

    public void setMyPageChangeListener(MyPageChangeListener3 myPageChangeListener) {
        this.myPageChangeListener = myPageChangeListener;
    }

    public static interface MyPageChangeListener3 {
        public void onPageSelected(int position);
    }

    /**
     * 初始化头标
     */
    private void InitImageView() {
        cursor = (ImageView) mView.findViewById(R.id.cursor2);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.cursor)
                .getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Margin that centers the cursor image within half the screen: with screenW 720 and bmpW
        // 100, offset is (360 - 100) / 2 = 130.
        offset = (screenW / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
        // The cursor view spans one tab, which is half the screen width because there are two
        // tabs.
        layoutParams.width = (screenW / 2);
        cursor.setLayoutParams(layoutParams);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    private void InitTextView() {
        t1 = (TextView) mView.findViewById(R.id.text1);
        t2 = (TextView) mView.findViewById(R.id.text2);
        nynews_top_left = (RelativeLayout) mView.findViewById(R.id.nynews_top_left);
        nynews_top_right = (RelativeLayout) mView.findViewById(R.id.nynews_top_right);
        progressBar = (ProgressBar) mView.findViewById(R.id.nynews_main_top_pdLoading2);
        // The indices given here must match the page order in listViews.
        t1.setOnClickListener(new MyOnClickListener(this, 0));
        t2.setOnClickListener(new MyOnClickListener(this, 1));
    }

    /**
     * Must run after InitImageView, because the listener below computes one and two from offset
     * and bmpW at the moment it is created.
     */
    private void InitViewPager(LayoutInflater inflater) {
        viewPager = (ViewPager) mView.findViewById(R.id.viewpager2);
        listViews = new ArrayList<View>();
        TodayView = inflater.inflate(R.layout.tab_today_pagerview_1, null);
        TodaySortView = inflater.inflate(R.layout.tab_today_pagerview_2, null);
        // A single footer view, used for load-more by the lists of both pages.
        loadMoreLayout = inflater.inflate(R.layout.listview_load_layout, null);
        onclickfull_button = (ImageButton) mView.findViewById(R.id.nynews_main_top_fullBtn2);
        TodayView.setTag("today");
        TodaySortView.setTag("jingcai");
        // This order fixes the page indices: 0 is TodayView and 1 is TodaySortView, which
        // addChangeListView and the tab listeners rely on.
        listViews.add(TodayView);
        listViews.add(TodaySortView);
        viewPager.setAdapter(new PicPageAdapter2(this));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Cursor x for page 1: with offset 130 and bmpW 100, one is 360, half of a 720-pixel
            // screen, and two is 720.
            int one = offset * 2 + bmpW;
            int two = one * 2;

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Builds page 1's list and starts its first load, on the first page change only.
                if (secondIsFirst) {
                    addChangeListView(1);
                    secondIsFirst = false;
                }
                 /* 游标滑动动画 */
                Animation animation = null;
                // Picks a TranslateAnimation from the old page's x to the new page's x, while
                // currIndex still holds the old page.
                switch (arg0) {
                    case 0:
                        if (currIndex == 1) {
                            animation = new TranslateAnimation(one, 0, 0, 0);
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(two, 0, 0, 0);
                        }
                        break;
                    case 1:
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, one, 0, 0);
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(two, one, 0, 0);
                        }
                        break;
                    case 2:
                        if (currIndex == 0) {
                            animation = new TranslateAnimation(offset, two, 0, 0);
                        } else if (currIndex == 1) {
                            animation = new TranslateAnimation(one, two, 0, 0);
                        }
                        break;
                }
                // Updated before animating, so the next selection starts from this page.
                currIndex = arg0;
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                cursor.startAnimation(animation);
                if (myPageChangeListener != null) {
                    myPageChangeListener.onPageSelected(arg0);
                }

            }
        });
    }

    /**
     * Builds the list for page 0 or page 1 inside that page's layout, wires its refresh, item-tap,
     * footer and retry handlers, then starts its first load of LISTNUM rows from 0. For any other
     * position, layout and adapter are left null.
     */
    public void addChangeListView(int position) {
        final LinkedList<Map<String, Object>> mData;
        final MyListView2 listView;
        final SimpleAdapter simpleAdapter;
        // Backing rows shared by the adapter, the item-click handler and both load tasks; rows are
        // added only in the tasks' main-thread callbacks.
        mData = new LinkedList<Map<String, Object>>();
        LinearLayout layout;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (position == 0) {
            getUrl = "http://campus-news.example/api/android/index.php?act=viewhot";
            getPagerView = TodayView;
            layout = (LinearLayout) getPagerView.findViewById(R.id.mView1);
            // Each key in a row map is bound to the view at the same index in the id array; page 0
            // shows three fields per row.
            simpleAdapter = new SimpleAdapter(getActivity(),
                    mData, R.layout.tab_today_fllowup_list3,
                    new String[]{"main_theme", "theme_time", "lastposter"},
                    new int[]{R.id.fllow_up_theme, R.id.fllow_up_time, R.id.fllow_up_lasrposter});
        } else if (position == 1) {
            getUrl = "http://campus-news.example/api/android/index.php?act=viewflo";
            getPagerView = TodaySortView;
            layout = (LinearLayout) getPagerView.findViewById(R.id.mView2);
            // Page 1 rows bind two keys instead of three, with their own row layout.
            simpleAdapter = new SimpleAdapter(getActivity(),
                    mData, R.layout.tab_today_fllowup_list4,
                    new String[]{"gentie_shu", "main_theme"},
                    new int[]{R.id.fllow_up_gentie, R.id.fllow_up_lasrposter});
        } else {
            layout = null;
            simpleAdapter = null;
        }
        // 每个列表加载更多时使用自己的地址
        final String listUrl = getUrl;
        listView = new MyListView2(getActivity());
        listView.setDivider(null);
        listView.setOnRefreshListner(new MyListView2.OnRefreshListner() {
            @Override
            public void onRefresh() {
                // The only argument the task uses is the list whose refresh it ends.
                new refreshNewsList(FollowUpPageFragment.this).execute(listView, null, null);
            }
        });
        listView.setAdapter(simpleAdapter);
        layout.addView(listView, params);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include header views; subtracting their count gives the index into
                // mData, and a tap on a header gives a negative index and is ignored.
                int newPosition = position - listView.getHeaderViewsCount();
                if (newPosition >= 0) {
                    Intent intent = new Intent(getActivity(), FollowUpContentActivity.class);
                    // The row's "tid" value is passed to FollowUpContentActivity, so it must be a
                    // String or this cast fails.
                    intent.putExtra("tid", (String) mData.get(newPosition).get("tid"));
                    getActivity().startActivity(intent);
                }
            }
        });
        listView.setOnAddFootListener(new MyListView2.OnAddFootListener() {
            @Override
            public void addFoot() {
                listView.addFooterView(loadMoreLayout);
            }
        });
        listView.setOnFootLoadingListener(new MyListView2.OnFootLoadingListener() {
            @Override
            public void onFootLoading() {
                ProgressBar progressBar = (ProgressBar) loadMoreLayout.findViewById(R.id.list_progress22);
                Button loadBtn = (Button) loadMoreLayout.findViewById(R.id.tv);
                // Passes the current row count where the first load passes 0, so after a first
                // load of 10 rows the next request gets 10 and LISTNUM.
                new onfootloading(FollowUpPageFragment.this, loadBtn, progressBar)
                        .execute(listUrl, mData.size(), LISTNUM, listView, mData);
            }
        });
        // Set again by each call, but it uses only fragment fields, so the listener from the
        // latest call serves both pages.
        onclickfull_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry button: it hides itself and shows progress while each failed fetch runs
                // again, whichever page's list it was for.
                onclickfull_button.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                for (Object[] load : failedLoads)
                    new LoadNewsAsyncTask(FollowUpPageFragment.this).execute(load);
                // Cleared after the tasks start; any load that fails again adds its arguments back
                // in onPostExecute.
                failedLoads.clear();
            }
        });
        // LoadNewsAsyncTask and the retry both depend on this argument order: URL, start, count,
        // rows, adapter.
        new LoadNewsAsyncTask(this).execute(getUrl, 0, LISTNUM, mData, simpleAdapter);
    }

    /**
     * True when the pager shows its last page, which is page 1.
     */
    public boolean isEnd() {
        if (viewPager.getCurrentItem() == listViews.size() - 1) {
            return true;
        }
        return false;
    }

    /**
     * True when the pager shows page 0.
     */
    public boolean isFirst() {
        if (viewPager.getCurrentItem() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the cursor must be measured before the pager's listener is created,
        // and the pager and footer must exist before page 0's list is built.
        mView = inflater.inflate(R.layout.fragment_item2, null);
        InitImageView();
        InitTextView();
        InitViewPager(inflater);
        addChangeListView(0);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        nynews_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must be a NewsActivity3, or this cast throws.
                NewsActivity3 newsActivity = (NewsActivity3) getActivity();
                newsActivity.showLeft();
            }
        });
        nynews_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity3 newsActivity = (NewsActivity3) getActivity();
                newsActivity.showRight();
            }
        });
    }

    /**
     * Click handler for a tab label that moves the pager to a fixed page index.
     */
    public static class MyOnClickListener implements View.OnClickListener {
        private int index = 0;
        final FollowUpPageFragment fragment;

        public MyOnClickListener(FollowUpPageFragment fragment, int i) {
            this.fragment = fragment;
            index = i;
        }

        @Override
        public void onClick(View v) {
            fragment.viewPager.setCurrentItem(index);
        }
    }

    /**
     * viewpager适配器
     */
    public static class PicPageAdapter2 extends PagerAdapter {
        /**
         * The pages are the prebuilt views in listViews themselves, so the pager's key for each
         * page is its view.
         */
        final FollowUpPageFragment fragment;

        public PicPageAdapter2(FollowUpPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getCount() {
            return fragment.listViews.size();
        }

        /**
         * Attaches the prebuilt view for that index and returns the view itself as the page key,
         * which isViewFromObject compares by identity.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(fragment.listViews.get(arg1));
            return fragment.listViews.get(arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Only detaches the view; it stays in listViews, so going back to the page reattaches the
         * same list with its rows.
         */
        @Override
        public void destroyItem(View container, int position,
                                Object object) {
            ((ViewPager) container).removeView(fragment.listViews.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Returns no state, so nothing of the pager is kept across a restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

    }

    /**
     * Runs a list's first load or its retry: it fetches in the background, then on the main thread
     * appends the rows, refreshes the adapter and updates the retry button and spinner.
     */
    static class LoadNewsAsyncTask extends
            AsyncTask<Object, Integer, Object> {
        private SimpleAdapter simpleAdapter;
        private LinkedList<Map<String, Object>> rows;
        private final LinkedList<Map<String, Object>> fetched = new LinkedList<Map<String, Object>>();
        /**
         * Kept whole so that a failed load can be queued for retry with the same URL, start,
         * count, rows and adapter.
         */
        private Object[] args;
        final FollowUpPageFragment fragment;

        LoadNewsAsyncTask(FollowUpPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected Object doInBackground(Object... arg) {
            simpleAdapter = (SimpleAdapter) arg[4];
            args = arg;
            // Parsed into a list of its own: the shown rows change only on the main thread.
            rows = (LinkedList<Map<String, Object>>) arg[3];
            // Whatever this call returns is the result that onPostExecute checks against
            // Constant.SUCCESS.
            return GetListItems.getFllowUp(fetched,
                    (String) arg[0], (Integer) arg[1], (Integer) arg[2]);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Only Constant.SUCCESS counts as success. null or any other value shows the toast and
            // brings back the retry button, which stays while any page's load is still failed.
            if (result != null && ((Integer) result) == Constant.SUCCESS) {
                rows.addAll(fetched);
                simpleAdapter.notifyDataSetChanged();
                if (fragment.failedLoads.isEmpty())
                    fragment.onclickfull_button.setVisibility(View.GONE);
            } else {
                ShowToast.showNewsToast(fragment.getActivity(),
                        "获取信息失败  \n 请点击重试！", 1, true);
                fragment.failedLoads.add(args);
                fragment.onclickfull_button.setVisibility(View.VISIBLE);
            }
            // The top spinner is hidden after either outcome, even while other loads are still
            // running.
            fragment.progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Ends a pull-to-refresh after a one-second wait in the background; it fetches nothing and
     * leaves the rows as they are.
     */
    static class refreshNewsList extends AsyncTask<Object, Void, Void> {
        private MyListView2 mliListView;
        final FollowUpPageFragment fragment;

        refreshNewsList(FollowUpPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected Void doInBackground(Object... arg) {
            mliListView = (MyListView2) arg[0];
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mliListView.onRefreshComplete();
        }

    }

    /**
     * 上拉加载更多
     */
    static class onfootloading extends AsyncTask<Object, Integer, Object> {
        /**
         * Loads the next block of rows for one list; its arguments are URL, start, count, list
         * view and rows.
         */
        private ProgressBar mLoadMoreProgress;
        private Button loadMoreButton;
        final FollowUpPageFragment fragment;
        private MyListView2 myfootListView;
        private LinkedList<Map<String, Object>> rows;
        private final LinkedList<Map<String, Object>> fetched = new LinkedList<Map<String, Object>>();

        public onfootloading(FollowUpPageFragment fragment, Button loadMoreButton,
                             ProgressBar mLoadMoreProgress) {
            this.fragment = fragment;
            this.loadMoreButton = loadMoreButton;
            this.mLoadMoreProgress = mLoadMoreProgress;
        }

        @Override
        protected Object doInBackground(Object... params) {
            myfootListView = (MyListView2) params[3];
            rows = (LinkedList<Map<String, Object>>) params[4];
            return GetListItems.getFllowUp(fetched,
                    (String) params[0], (Integer) params[1], (Integer) params[2]);
        }

        @Override
        protected void onPostExecute(Object result) {
            // A null result adds a toast, but whatever was fetched is still appended and the
            // footer is reset in every case.
            if (result == null) {
                ShowToast.showNewsToast(fragment.getActivity(),
                        "获取新闻失败", 2, true);
            }
            rows.addAll(fetched);
            mLoadMoreProgress.setVisibility(View.GONE);
            myfootListView.onFootLoadingComplete();
            // Removes the shared footer after each load, whatever the outcome.
            myfootListView.removeFooterView(fragment.loadMoreLayout);
            loadMoreButton.setText(R.string.load_more);
        }

        @Override
        protected void onPreExecute() {
            // The footer shows the loading state until onPostExecute resets it.
            mLoadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreButton.setText(R.string.loading);
        }
    }
}
