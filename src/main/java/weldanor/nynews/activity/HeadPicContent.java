/*
 * Shows a set of pictures in a swipeable pager with a title, a description and a position counter,
 * and saves the current picture on request. The intent supplies "arraylist" of UrlPic entries,
 * "picurls" and the starting "currentid"; entry i of each list belongs to page i. onCreate must
 * run initViews, then setPicValue, which builds one drawable per URL, then LoadingMyListView,
 * which inflates one page view per drawable and attaches the adapter. The adapter only serves
 * these prebuilt views, while the page listener keeps currentid and the texts in step with the
 * visible page. The save handler uses currentid to pick the URL to store.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import weldanor.nynews.R;
import weldanor.nynews.bean.UrlPic;
import weldanor.nynews.util.GetBitmapImage;
import weldanor.nynews.util.ShowToast;

/**
 * 启动一个显示图片的Activity ， 并且可以下载图片
 */
public class HeadPicContent extends Activity {
	private ViewPager picViewPager;
	private LayoutInflater inflater;
	private ProgressBar progressBar;
	private ImageButton backButton;
	private ImageButton savaBitmapButton;
	private ImageView pic_content_imageView;
	private RelativeLayout picLayout;
	TextView newsTitleView;
	TextView contentView;
	TextView picNums;
	// 数据保存
	ArrayList<BitmapDrawable> picBitmaps = null;
	ArrayList<UrlPic> arrayList = null;
	ArrayList<String> picUrls = null;
	/**
	 * Index of the visible page: taken from the intent, updated by onPageSelected and read by the
	 * save button.
	 */
	int currentid;
	// view集合
	ArrayList<View> PicViews = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.description_show);
		initViews();
		setPicValue();
		LoadingMyListView();
	}

	private void LoadingMyListView() {
		// One page view per bitmap, so the page count equals the number of picture URLs.
		for (int i = 0; i < picBitmaps.size(); i++) {
			picLayout = (RelativeLayout) inflater.inflate(
					R.layout.piccontent_activity, null); // 实例化布局文件
			pic_content_imageView = (ImageView) picLayout
					.findViewById(R.id.pic_content_imageView);
			pic_content_imageView.setBackgroundDrawable(picBitmaps.get(i)); // 赋值
			// 然后添加到页面集合
			PicViews.add(picLayout);
		}
		// The texts start from entry 0 and the counter from 1, e.g. five pictures give "1/5";
		// arrayList must not be empty.
		newsTitleView.setText(arrayList.get(0).getTitle());
		contentView.setText(arrayList.get(0).getDescriptionString());
		picNums.setText("1/" + picBitmaps.size());
		picViewPager.setAdapter(new PicContentPageAdapter());
		picViewPager.setOnPageChangeListener(new picPageOnchager());
		progressBar.setVisibility(View.GONE);
		// The page-change listener is registered before the pager is moved to the starting page.
		picViewPager.setCurrentItem(currentid);

	}

	/**
	 * 接受传递的值
	 */
	private void setPicValue() {
		Bundle bundle = getIntent().getExtras();
		// 容器
		picBitmaps = new ArrayList<BitmapDrawable>();

		arrayList = (ArrayList<UrlPic>) bundle.get("arraylist");
		picUrls = (ArrayList<String>) bundle.get("picurls");
		currentid = bundle.getInt("currentid");
		
		PicViews = new ArrayList<View>();
		// 赋值
		for (String url : picUrls) {
			// Bitmaps are fetched one by one in URL order inside onCreate, before any page is
			// shown, so picBitmaps lines up with picUrls.
			picBitmaps.add(new BitmapDrawable(GetBitmapImage.getBitmap(url)));
		}
		
	}

	public class PicContentPageAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(PicViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return PicViews.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(PicViews.get(position));
			return PicViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter saves no state of its own.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	public class picPageOnchager implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			currentid = position;
			// Positions are zero-based, so selecting position 2 of five pictures shows "3/5";
			// arrayList needs an entry for every page.
			String res = String.valueOf(position + 1) + "/" + picBitmaps.size();
			newsTitleView.setText(arrayList.get(position).getTitle());
			contentView.setText(arrayList.get(position).getDescriptionString());
			picNums.setText(res);
		}

	}

	final void backFirst() {
		setResult(RESULT_OK);
		finish();

	}

	public void initViews() {

		progressBar = (ProgressBar) findViewById(R.id.loading_progress);
		inflater = getLayoutInflater();
		backButton = (ImageButton) findViewById(R.id.imgButton_back2);
		backButton.setOnClickListener(listener);
		picViewPager = (ViewPager) findViewById(R.id.picContentViewPager);
		newsTitleView = (TextView) findViewById(R.id.news_pic_content_title);
		contentView = (TextView) findViewById(R.id.pic_content_imageView_describe);
		picNums = (TextView) findViewById(R.id.news_pic_content_nums);
		savaBitmapButton = (ImageButton) findViewById(R.id.imageButton_save);
		savaBitmapButton.setOnClickListener(listener);

	}

	// 监听
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgButton_back2:
				backFirst();
				break;
			case R.id.imageButton_save:
				// 就是要保存图片
				String picUrl = picUrls.get(currentid);
				System.out.println("您点击了这个图片 :  " + picUrl);
				// 1\判断这个图片是否已经存在，如果存在就吐司提示用户
				if (GetBitmapImage.isExistImage(GetBitmapImage
						.convertUrlToPicName(picUrl))) {
					ShowToast.showNewsToast(getApplicationContext(),
							"图片"
									+ GetBitmapImage.convertUrlToPicName(picUrl)
									+ "已保存过", 0, false);
					break;
				}
				// 如果不存在就下载这个图片
				Bitmap bitmapToSave = GetBitmapImage.getCacheImage(picUrl, 0);
				// 保存图片
				boolean result = GetBitmapImage.saveBitmap2(bitmapToSave,
						picUrl, 1);
				if (result) {
					ShowToast.showNewsToast(getApplicationContext(),
							"图片"
									+ GetBitmapImage.convertUrlToPicName(picUrl)
									+ "已成功保存到"
									+ GetBitmapImage.getSavePicDirectory(), 0,
							false);
				} else {
					ShowToast.showNewsToast(getApplicationContext(), "图片保存失败",
							0, false);
				}
				break;
			default:
				break;
			}
		}
	};

}
