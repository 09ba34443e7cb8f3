/*
 * Builds the rotating headline-image strip. getNewsHeadPic fetches the headline list over HTTP,
 * parses it with GsonUtil and turns each item into a drawable. getView then inflates head_pic,
 * places one clickable page per drawable in a MyHeadViewPager and adds one dot per page. The
 * adapter and page listener share pageViews, imageViews, linkedList and currentID. onPageSelected
 * keeps the dots, title and currentID on the page being shown, and a tap opens HeadPicContent with
 * that index, the thumbnail URLs and the item list. getNewsHeadPic must have returned true before
 * getView is called, because only it sets headPiclist.
 */
package weldanor.nynews.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import weldanor.nynews.R;
import weldanor.nynews.activity.HeadPicContent;
import weldanor.nynews.bean.UrlPic;
import weldanor.nynews.http.synHttpPost;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.util.GetBitmapImage;

//新闻滚动 头条por
public class HeadPic extends View  implements Serializable{
	private static final long serialVersionUID = -198904971558372200L;
	/**
	 * Parsed headline items, one per page. It is null when the parse gave nothing, and each title
	 * lookup tests for that null first.
	 */
	ArrayList<UrlPic> linkedList;
	Context mainContext;
	private MyHeadViewPager viewPager;
	private ViewGroup main;
	private ViewGroup group;
	/**
	 * Dot indicators, one per page at the same index.
	 */
	ImageView imageViews[];
	private RelativeLayout viewpager_layout;
	private LayoutInflater mylayoutInflater;
	ArrayList<View> pageViews;
	private ImageView imageView;
	/**
	 * One drawable per page; its size fixes how many pages initView builds.
	 */
	private ArrayList<BitmapDrawable> headPiclist;
	/**
	 * Index within pageViews of the page last selected. It is updated by onPageSelected and sent
	 * along when a page is tapped.
	 */
	int currentID=0;
	TextView content;
	//存放图片url用于传入图片详情页面
	ArrayList<String> headPicListUrl;
	/**
	 * Only prepares the inflater and URL list; no views exist until getView runs.
	 */
	public HeadPic(Context context) {
		super(context);
		mylayoutInflater=LayoutInflater.from(context);
		mainContext=context;
		headPicListUrl=new ArrayList<String>();
	}
	/**
	 * 获取头条新闻
	 * @param type
	 * @param ltId
	 * @param num
	 */
	public boolean getNewsHeadPic(int type,int ltId,int num)
	{
		// Returns false only when the request fails or returns null. A null or empty parse result
		// still returns true, with four placeholder pages. Each thumbnail is downloaded here, one
		// after another.
		String ret = null;
		try {
			// The endpoint comes from the R.string.GETUrl resource, not from the Constant field. A
			// missing resource lands in the NotFoundException branch, which has to precede the
			// general Exception catch.
			ret = synHttpPost.getNewslist(mainContext.getResources().getString(R.string.GETUrl),type,ltId,num);
			if (ret != null) {
			} else {
				return false;
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		linkedList=GsonUtil.GeShiHuaResulte(ret);
		if(linkedList==null||linkedList.isEmpty())
		{
			// An empty result is also turned into null, so the later title checks need only one
			// null test. Without this, linkedList.get(0) would throw on an empty list.
			linkedList=null;
			headPiclist=new ArrayList<BitmapDrawable>();
			// Four placeholder pages are more than three, so the adapter still wraps.
			for(int a=0;a<4;a++)
			{
				headPiclist.add(new BitmapDrawable(BitmapFactory.decodeResource(mainContext.getResources(),R.drawable.jiazaizhong3)));
			}
			return true;
		}
		headPiclist=new ArrayList<BitmapDrawable>();
		for(UrlPic onepic:linkedList)
		{
			// An item without a thumbnail still gets a placeholder page, so pages stay
			// index-aligned with linkedList. Only items that have a URL add to headPicListUrl.
			if(onepic.getThumb()!=null&&!onepic.getThumb().isEmpty())
			{
				headPicListUrl.add(onepic.getThumb());
				Bitmap bitmap=GetBitmapImage.getBitmap(onepic.getThumb());
				// A failed download falls back to the placeholder rather than dropping the page.
				if(bitmap==null)
					headPiclist.add(new BitmapDrawable(BitmapFactory.decodeResource(mainContext.getResources(),R.drawable.jiazaizhong3)));
				else{
					headPiclist.add(new BitmapDrawable(bitmap));
				}
			}
			else
			{
				headPiclist.add(new BitmapDrawable(BitmapFactory.decodeResource(mainContext.getResources(),R.drawable.jiazaizhong3)));
			}
		}
		
		
		return true;
	}
	
	/**
	 * Inflates a new view tree on every call, giving a new pager and new page views each time.
	 */
	public ViewGroup getView()
	{
		initView();
		return main;
	}
	
	/**
	 * 初始化
	 */
	public void initView()
	{
		
		//加载headpicview
		main = (ViewGroup) mylayoutInflater.inflate(R.layout.head_pic, null);
		//初始化页面
		pageViews=new ArrayList<View>();
		// 将要分页显示的View装入数组中  
				for (int i = 0; i <headPiclist.size(); i++) {  
					// Each page is a LinearLayout wrapping one full-size image.
					LinearLayout layout=new LinearLayout(mainContext);
					RelativeLayout.LayoutParams laParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					ImageView imageView=new ImageView(mainContext);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setBackgroundDrawable(headPiclist.get(i));
					imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					layout.addView(imageView,laParams);
					// currentID is read at tap time, so the detail screen opens at the page
					// onPageSelected last reported. linkedList may be null here when placeholders
					// are shown.
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(mainContext,HeadPicContent.class);
							intent.putExtra("currentid", currentID);
							intent.putExtra("picurls", headPicListUrl);
							intent.putExtra("arraylist", linkedList);
							// FLAG_ACTIVITY_NEW_TASK lets startActivity work when mainContext is
							// not an Activity.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							mainContext.startActivity(intent);
						}
					});
					pageViews.add(layout);  
				}
				// Sized to the page count, so onPageSelected can index the dots with a page index.
				imageViews = new ImageView[pageViews.size()];
				// 获取要分页的ViewGroup  
				group = (ViewGroup) main.findViewById(R.id.viewGroup);  
				viewpager_layout=(RelativeLayout)main.findViewById(R.id.headpicviewpager_layout);
				/**********************************************************************************************/
				viewPager = new MyHeadViewPager(mainContext);
				viewpager_layout.addView(viewPager);
				/**********************************************************************************************/
				content=(TextView)main.findViewById(R.id.picnewstitle);
				//引导圆点
				for (int i = 0; i < pageViews.size(); i++) {  
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  
						      LinearLayout.LayoutParams.WRAP_CONTENT,  
						      LinearLayout.LayoutParams.WRAP_CONTENT  
						      );  
						    params.setMargins(10, 5, 0, 0);  
				    imageView = new ImageView(mainContext);  
				    imageView.setLayoutParams(new RelativeLayout.LayoutParams(15,15));  
				    imageViews[i] = imageView;  
				    // Only dot 0 starts as current, matching the title of item 0 set below.
				    if (i == 0) {  
				        imageViews[i].setBackgroundResource(R.drawable.viewtop_tag_current);  
				    } else {  
				        imageViews[i].setBackgroundResource(R.drawable.viewtop_tag_other);  
				    }  
				    group.addView(imageViews[i], params); 
				}
				
				viewPager.setAdapter(new GuidePageAdapter());  
				viewPager.setOnPageChangeListener(new GuidePageChangeListener());  
				if(linkedList==null||linkedList.get(0).getTitle()==null)
				{
					content.setText("");
				}
				else{
					content.setText(linkedList.get(0).getTitle());
				}
				// Starting deep in the near-endless adapter lets swiping left work at once. With
				// four pages, 300 % 4 = 0, so the first image shows; a pager that does not wrap
				// starts at 0.
				viewPager.setCurrentItem(pageViews.size() > 3 ? 3*100 : 0);
	}
	
	
	//滑动的适配器
	class GuidePageAdapter extends PagerAdapter {  
	  
		@Override  
		public int getCount() {  
			// A near-endless count makes paging wrap. Every position maps to a page by position %
			// pageViews.size(). With three pages or fewer, a swipe would need one page view at two
			// positions at once, so such a pager does not wrap.
			return pageViews.size() > 3 ? Integer.MAX_VALUE : pageViews.size();
		}  
	  
		@Override  
		public boolean isViewFromObject(View view, Object object) {  
			// instantiateItem returns the page view itself as the key, so an identity test pairs
			// each key with its view.
			return view == (object);  
		}  
	  
		@Override  
		public int getItemPosition(Object object) {  
			return super.getItemPosition(object);  
		}  
	  
		/**
		 * Maps the position back with the same modulo as instantiateItem, so it removes exactly
		 * the view that was added. With five pages, position 302 removes pageViews.get(2).
		 */
		@Override  
		public void destroyItem(View container, int position, Object object) {  
			((ViewPager) container).removeView(pageViews.get(position%pageViews.size()));  
		}  
	  
		@Override  
		public Object instantiateItem(View container, int position) {  
			((ViewPager) container).addView(pageViews.get(position%pageViews.size())); 
			return pageViews.get(position%pageViews.size());  
		}
		
		@Override  
		public void restoreState(Parcelable state, ClassLoader loader) {  
		  
		}  
	  
		/**
		 * No adapter state is saved or restored; the pages always come from pageViews.
		 */
		@Override  
		public Parcelable saveState() {  
			return null;  
		}  
		
		@Override  
		public void startUpdate(View container) {  
		}  
		
		@Override  
		public void finishUpdate(View container) {  
		} 
	}  
	  
	//滑动监听器
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {  
	  
		@Override  
		public void onPageScrollStateChanged(int state) {  

		}  
	  
		@Override  
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
		}  
	  
		@Override  
		public void onPageSelected(int position) {  
			// Reduces wrapping positions to a page index. With five pages, position 301 gives 301
			// % 5 = 1, so dot 1 lights, currentID becomes 1 and item 1's title shows. Positions 0
			// to 2 are already valid page indexes.
			if(position>2)
			position=position%pageViews.size();
			currentID=position;
			// Lights the selected dot and resets every other one.
			for (int i = 0; i < imageViews.length; i++) {  
				imageViews[position].setBackgroundResource(R.drawable.viewtop_tag_current);  
				if (position != i) {  
					imageViews[i].setBackgroundResource(R.drawable.viewtop_tag_other);   
				}  
			}
			if(linkedList==null||linkedList.get(position).getTitle()==null)
			{
				content.setText("");
			}
			else{
				content.setText(linkedList.get(position).getTitle());
			}
		}  
	  
	}
}
