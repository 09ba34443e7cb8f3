/*
 * Shows one news article chosen by the "newsId" extra. onCreate starts a thread running runnable,
 * which fetches the article and its related-news list through getAllNewsInfo and posts the result
 * to newsHandler. newsHandler fills the views, or shows the retry button when the result is null.
 * Retry and taps on related items reuse the same runnable; a related tap first changes newsId.
 * Posting a comment and collecting an article each run on their own thread and report integer
 * codes to commentHandler or myCollectHandler.
 */
package weldanor.nynews.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import weldanor.nynews.R;
import weldanor.nynews.asynctask.MyCollectHandler;
import weldanor.nynews.bean.NewsDetail;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.http.synHttpPost;
import weldanor.nynews.mypreference.UserPreference;
import weldanor.nynews.parsejson.GsonUtil;
import weldanor.nynews.util.GetBitmapImage;
import weldanor.nynews.util.GetRequestUrl;
import weldanor.nynews.util.ShowToast;

public class NewsDetailActivity extends Activity {
	
	private ImageButton backButton;
	
	private ImageButton news_collect;
	private RelativeLayout newsdetail_gentieshu;
	
	ProgressBar progressBar;
	
	TextView news_title;
	TextView news_inputtime;
	TextView comefrom;
	TextView news_content;
	EditText news_reply_edittext;
	private ImageButton news_reply_post;
	
	ImageButton onclickTryfull;
	
	
	private Thread myThread; //线程
	Handler newsHandler;
	Runnable runnable;
	
	/**
	 * Id of the article on screen. A related-item tap overwrites it on the UI thread, and
	 * background threads and the stale-content check in newsHandler read it.
	 */
	String newsId;
	
	View context_view;
	ScrollView scrollview;
	
	SimpleAdapter related_news_Adapter;
	private  ListView related_news_listView;
	/**
	 * Backing list shared by the adapter and getAllNewsInfo, which fills it in place on the load
	 * thread. Each map has a related_news_text value shown in the row and an id value read on tap.
	 */
	ArrayList<Map<String, String>> related_news_ArrayList;
	
	/**
	 * Set only by onActivityResult when the login started by JumpLoginPage reports RESULT_OK. It
	 * decides which result the back button returns.
	 */
	boolean isLoding=false;
	/**
	 * Created during field initialization on the main thread, so it runs on the UI thread. It
	 * takes 1 on success and -1 on any failure from submitUserComment's thread; any other code
	 * only hides the progress bar.
	 */
	Handler commentHandler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			progressBar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1: //推送成功
				ShowToast.showNewsToast(getApplicationContext(), "评论成功", 0, false);
				news_reply_edittext.setText("");
				break;
			case -1: //post操作出错
				ShowToast.showNewsToast(getApplicationContext(), "操作异常", 2, true);
				break;
			default:
				break;
			}
			return false;
		}
	});
	MyCollectHandler myCollectHandler;
	
	
	
	/******************************
	 *	注册按钮监听
	 */
	private View.OnClickListener onclicklistener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			///////////返回按钮
			case R.id.buttom_back:
				// The opener gets RESULT_OK only if a login succeeded while this screen was open.
				if(isLoding){
					//表示已经登录过，需要告诉其他页面更改（即刷新个人主页）
					NewsDetailActivity.this.setResult(RESULT_OK);
				}else{
					NewsDetailActivity.this.setResult(RESULT_CANCELED);
				}
				NewsDetailActivity.this.finish();
				break;
			///////////点击无网，重试
			case R.id.onclickTryfull:
				onclickTryfull.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				// Reruns the full load for the current newsId. newsHandler then shows either the
				// content or this button again.
				new Thread(runnable).start();
				break;
			
			case R.id.news_reply_post : //新闻回复
				// The text is trimmed, so a reply of only spaces counts as empty.
				String replyContent=news_reply_edittext.getText().toString().trim();
				if(replyContent.equals("")){
					ShowToast.showNewsToast(getApplicationContext(), "输入不能为空！", 0, false);
				}else{
					//判断是否登录
					String username=UserPreference.StaticGetUserName(getApplicationContext());
					// A stored name equal to the literal text "null" means no one is logged in.
					// The collect branch below also treats an empty uid as logged out.
					if(username.equals("null")){
						//未登录，跳转登录注册页面
						JumpLoginPage();
					}else{
						//发表评论
						submitUserComment(username, replyContent);
					}
				}
				
				break;
			case R.id.news_collect :
				//用户新闻收藏
				//判断是否登录
				String uid = UserPreference.StaticGetUserInfo(getApplicationContext(), 1);//获取uid
				if(uid.equals("null")||uid.equals("")){
					ShowToast.showNewsToast(getApplicationContext(), "请先登录！", 0, false);
				}else{
					addUserCollect(uid, newsId);
					// The button is made unclickable as soon as the request starts, so repeated
					// taps cannot queue duplicate collect requests.
					myCollectHandler.setViewClickable(false);
				}
				
				break;
			case R.id.newsdetail_gentieshu:  //跟帖楼
				JumpNewsDetailFllowUp();
				break;
			default:
				break;
			}
		}
	};
	
	/******************************
	 *	初始化UI控件
	 */
	private void initView() {
		backButton=(ImageButton) this.findViewById(R.id.buttom_back);
		backButton.setOnClickListener(onclicklistener);
		
		progressBar=(ProgressBar)this.findViewById(R.id.progressBar2);
		
		news_title=(TextView) this.findViewById(R.id.news_title_text);
		news_inputtime=(TextView) this.findViewById(R.id.news_input_time_text);
		news_content=(TextView) this.findViewById(R.id.news_content_text);
		comefrom=(TextView) this.findViewById(R.id.news_comefrom_Text);
		
		onclickTryfull=(ImageButton) this.findViewById(R.id.onclickTryfull);
		onclickTryfull.setOnClickListener(onclicklistener);
		
		context_view=this.findViewById(R.id.context_view);
		
		scrollview=(ScrollView) this.findViewById(R.id.scrollView2);
		
		news_reply_post=(ImageButton) this.findViewById(R.id.news_reply_post);
		news_reply_post.setOnClickListener(onclicklistener);
		
		news_collect=(ImageButton) this.findViewById(R.id.news_collect);
		news_collect.setOnClickListener(onclicklistener);
		
		newsdetail_gentieshu=(RelativeLayout) this.findViewById(R.id.newsdetail_gentieshu);
		newsdetail_gentieshu.setOnClickListener(onclicklistener);
		

		news_reply_edittext=(EditText) this.findViewById(R.id.news_reply_edittext);
	}
	
	protected void JumpLoginPage() {
		Intent intent=new Intent(NewsDetailActivity.this, UserLoginActivity.class);
		// Request code 3 is the code onActivityResult checks before setting isLoding.
		startActivityForResult(intent, 3);
	}
	/**
	 * 	跳转跟帖页面
	 * */
	protected void JumpNewsDetailFllowUp(){
		Intent intent= new Intent();
		// The follow-up screen receives the article id under the key tid.
		intent.putExtra("tid", newsId);
		intent.setClass(this, NewsDetailFollowUpContentActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Runs the collect request off the UI thread and forwards its integer code, which is 4 for an
	 * empty response, to myCollectHandler.
	 */
	protected void addUserCollect(final String uid,final String newsId) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				int collectResult=submitUserCollect(uid,newsId);
				myCollectHandler.sendEmptyMessage(collectResult);
			}
		}).start();
	}
	
/******************************************************************************************
 *	一系列请求
 ***/
	/**
	 * 请求新闻详细信息，包括内容不变的信息和新闻详细内容
	 * */
	public NewsDetail getAllNewsInfo(String newsId){
		// Returns null if the post call throws, returns null, or its body fails to parse. Related
		// news is requested only after the detail has parsed. A parse failure there empties the
		// list but still returns the detail.
		NewsDetail newsDetail=null;
		//请求新闻详细内容
		String newsInfo;
		String url=getString(R.string.getNewsDetailInfo_URL);
		try {
			newsInfo=synHttpPost.getNewDetail(url, newsId);
			if(newsInfo==null){
				return newsDetail;
			}else{
				try {
					newsDetail=GsonUtil.GeShiHuaNewsContext(newsInfo);
				} catch (IOException e) {
					e.printStackTrace();
					return newsDetail;
				} catch (Exception e) {
					e.printStackTrace();
					return newsDetail;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return newsDetail;
		}
		//请求相关新闻
		String relatedNews_url="http://login.news.example/api.php?op=news_demo_xg&act=xg&id="+newsId;
		String relatedNews;
		relatedNews=synHttpGet.getHttpGetContent(relatedNews_url);
		// An empty GET response leaves the list as it is; a related-item tap has already cleared
		// it before the reload.
		if(!relatedNews.equals("")){
			try {
				GsonUtil.RelatedNews(relatedNews, related_news_ArrayList);
			} catch (IOException e) {
				e.printStackTrace();
				related_news_ArrayList.clear();
			}
		}
		return newsDetail;
	}
	/**
	 * 新闻收藏号请求
	 * @param uid
	 * @param newsId
	 * @return 请求失败时为4，否则为服务器返回的结果
	 */
	protected int submitUserCollect(String uid,String newsId) {
		String collectRequestUrl="http://sy.news.example/api/android/collectdel.php?act=colle";
		String newsCollectUrl = GetRequestUrl.GetCollectRequestUrl(collectRequestUrl, uid, newsId, "1");
		String collectResultContent=synHttpGet.getHttpGetContent(newsCollectUrl);
		// Empty content means the request failed and maps to 4. Otherwise the parsed server text
		// is trimmed and becomes the code, so " 1 " gives 1.
		if(collectResultContent.equals("")){
			return 4;
		}else{
			return Integer.parseInt(GsonUtil.GeShiHuaCollect(collectResultContent).trim());
		}
		
	}
	/**
	 * 用户发布评论
	 * @param username
	 * @param replyContent
	 */
	protected void submitUserComment(String username, String replyContent) {
		// Shown on the UI thread here; commentHandler hides it whatever the outcome.
		progressBar.setVisibility(View.VISIBLE);
		try {
			// Both values are URL-encoded as GB2312 before being put into the query string. If
			// that charset is unsupported, the unencoded text is used.
			username=URLEncoder.encode(username, "gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			replyContent=URLEncoder.encode(replyContent, "gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Final copies are needed because the anonymous Runnable can capture only effectively
		// final locals, and the parameters were reassigned above.
		final String userName=username;
		final String content=replyContent;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// comment
				String usercover="http://login.news.example/api.php?op=news_demo_pospl&act=pospl&id="+newsId+"&username="+userName+"&content="+content;
				// A null reply and a parse exception both report -1; otherwise the parsed code is
				// passed on.
				String commentResult=synHttpGet.getPicTopic(usercover);
				if(commentResult!=null){
					try {
						commentHandler.sendEmptyMessage(GsonUtil.GeShiHuaComment(commentResult));
					} catch (Exception e) {
						e.printStackTrace();
						commentHandler.sendEmptyMessage(-1);
					}
				}else{
					commentHandler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}

	/******************************
	 *	获取数据及初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_newsdetail);
		//绑定新闻Id
		Bundle extras = getIntent().getExtras();
		// Without extras, newsId is empty and the load still runs with that value.
		if(extras!=null)
			newsId=extras.getString("newsId");
		else
			newsId="";
		
		
		//相关新闻准备
		related_news_ArrayList =new ArrayList<Map<String,String>>();
		// Each row binds the map's related_news_text value to the related_news_text view.
		related_news_Adapter=new SimpleAdapter(this, related_news_ArrayList, R.layout.item_nwenfragment_related_news, new String[] { "related_news_text"}, new int[] { R.id.related_news_text });
		
		
		initView();
		//收藏Handler
		myCollectHandler=new MyCollectHandler(getApplicationContext());
		myCollectHandler.setView(news_collect);
		//相关新闻list
		related_news_listView=(ListView) this.findViewById(R.id.related_news_listView);
		related_news_listView.setAdapter(related_news_Adapter);
		related_news_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Switches the screen to the tapped article. It hides the old content, shows
				// progress, clears the old list and reruns runnable for the new id.
				newsId =related_news_ArrayList.get(position).get("id");
				context_view.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				related_news_ArrayList.clear();
				new Thread(runnable).start();
			}
		});
		//新闻详细信息获取
		runnable=new Runnable(){
			@Override
			public void run() {
				NewsDetail newsDetail=getAllNewsInfo(newsId);
				
				Message msg=new Message();
				msg.obj=newsDetail;
				msg.setTarget(newsHandler);
				newsHandler.sendMessage(msg);
			}
		};
		//显示新闻详细信息
		newsHandler=new Handler(){

			@Override
			public void handleMessage(Message msg) {
				NewsDetail newsDetail=(NewsDetail) msg.obj;
				if(newsDetail!=null){
					progressBar.setVisibility(View.GONE);
					context_view.setVisibility(View.VISIBLE);
					
					news_title.setText(newsDetail.getTitle());
					news_inputtime.setText(newsDetail.getInputtime());
					comefrom.setText("来源 ： "+newsDetail.getCopyfrom());
					Html.ImageGetter imgGetter = new Html.ImageGetter() {
			
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							try {
								Bitmap pic= GetBitmapImage.getBitmap(source);
								drawable = new BitmapDrawable(pic);
								// Ratio of screen width to image width. A 300x200 picture on a
								// 720-pixel-wide screen gives 2.4 and is drawn at 720x480. Images
								// at least 450 wide and 400 high keep their own size.
								float times= (float) getWindowManager().getDefaultDisplay().getWidth()/pic.getWidth();
								if(pic.getWidth()>=450 && pic.getHeight()>=400){
									drawable.setBounds(0, 0,
											pic.getWidth() , pic.getHeight());
								}else{
									drawable.setBounds(0, 0,
											getWindowManager().getDefaultDisplay().getWidth() , (int)(pic.getHeight()*times));
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							return drawable;
						}
					};
					//图片在子线程下载，显示时仍是当前新闻才设置内容
					final String content=newsDetail.getContent(), id=newsId;
					new Thread(new Runnable() {
						public void run() {
							// Html.fromHtml calls imgGetter, which downloads every image
							// synchronously, so parsing runs off the UI thread and only setText is
							// posted back.
							final Spanned text=Html.fromHtml(content,imgGetter,null);
							runOnUiThread(new Runnable() {
								public void run() {
									// Compares the captured id with the current one. A result that
									// arrives after the user has moved to another article is
									// dropped.
									if(TextUtils.equals(id,newsId)) news_content.setText(text);
								}
							});
						}
					}).start();
					if(related_news_ArrayList!=null){
						// The list was filled in place on the load thread, so the adapter is told
						// here to redraw it.
						related_news_Adapter.notifyDataSetChanged();
					}
					// Scrolls back to the top, so an article opened from the related list at the
					// bottom of the page starts at its title.
					scrollview.scrollTo(0, 0);
				}else{
					progressBar.setVisibility(View.GONE);
					onclickTryfull.setVisibility(View.VISIBLE);
				}
				
			}
			
		};
		// myThread holds a reference only to this first load; retries and related taps start
		// threads that are not stored.
		myThread=new Thread(runnable);
		myThread.start();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login started by JumpLoginPage uses request code 3; any other result is
		// ignored.
		if(requestCode==3 && resultCode==RESULT_OK){
			isLoding=true;
		}
		
	}
}
