/*
 * Holds the app-wide constants: result codes, request-type tags, timeouts, endpoint URLs, a local
 * folder and file name, collection and category type values, and the action string that connects
 * the network-check broadcast to CheckNetwork. Every field is static final with a primitive or
 * String value, so each is a compile-time constant. The compiler copies such values into the
 * classes that use them, so after changing one, those classes must be rebuilt too or they keep the
 * old value.
 */
package weldanor.nynews.constants;

public class Constant {
	/**
	 * The three result codes are plain ints. Only their differing values let one outcome be told
	 * apart from another, so a new code needs a value not used here.
	 */
	public static final int GETNEWSLOST=403;
	public static final int NOMORENEWS=404;
	public static final int SUCCESS=666;
	/********************************************************************/
	//代表线程的请求类型
	public static final int NEWSLIST=0;
	/**
	 * NEWSLIST is 0 and NEWSDETAIL is -1, so the two request kinds are distinguished by value
	 * alone. A further request type needs a value distinct from both.
	 */
	public static final int NEWSDETAIL=-1;
	/********************************************************************/
	//联网超时设置
	//请求服务端数据超时设置
	public static final int URLREQUESTOUT=3000;
	//http请求参数设置
	public static final int URLCONTENTOUT=3000;
	//headpic显示时间
	public static final int CONTENTTIME=3000;
	//contentActivity 请求新闻内容时优化更新数据
	public static final int REQUESTTIME=3000;
	/********************************************************************/
	//图片的保存
	public static final String SaveFilePath="nynews";
	/********************************************************************/
	//新闻请求url类别
	public static final String SANLANNEWSLIST="http://login.portal.example/api.php?op=news_demo_sl&act=sanl&listid=";
	/**
	 * Several URLs here end in an open parameter such as listid=, id= or uid= and read as prefixes
	 * that take a value appended at the end. Others, such as GuangYingXueYuanGetUrl, already carry
	 * every parameter.
	 */
	public static final String GETUrl="http://sy.portal.example/api/android/index.php?act=viewtopic";
	public static final String TSLIST="33";
	public static final String TSACT="tscom";
	public static final String LOADINGADURL="http://login.portal.example/api.php?op=news_demo_wel&act=wel";
	public static final String POSTUrl="http://login.portal.example/api.php?op=news_weldanor";
	//天大事相关url
	//精彩跟贴
	public static final String GETUrlJINGCAIGENTIE="http://sy.portal.example/api/android/index.php?act=viewflo";
	//今日跟贴
	public static final String GETUrlTODAYGENTIE="http://sy.portal.example/api/android/index.php?act=viewhot";
	//	相关新闻的url
	public static final String RELATEDNEWSURL="http://login.portal.example/api.php?op=news_demo_xg&act=xg&id=";
	//	收藏相关
	//	获取某用户的所有收藏
	public static final String USEINFO="http://sy.portal.example/api/android/index.php?act=me&uid=";
	//	获取图片收藏和跟帖收藏
	public static final String COLLECTPICORFOLLOWUPURL="http://bbs.portal.example/api/android/collect.php?act=list&";
	//	征文	菁彩美文	学生心声	广药可视化
	public static final String GuangYingXueYuanGetUrl="http://sy.portal.example/api/android/index.php?act=viewtopic&topicid=587&start=0&nums=6";
	/**
	 * XingSheGetUrl and XiaoPinGetUrl differ from GuangYingXueYuanGetUrl only in topicid. Their
	 * start and nums values are fixed inside the string.
	 */
	public static final String XingSheGetUrl="http://sy.portal.example/api/android/index.php?act=viewtopic&topicid=629&start=0&nums=6";
	public static final String XiaoPinGetUrl="http://sy.portal.example/api/android/index.php?act=viewtopic&topicid=328&start=0&nums=6";
	//网友恶搞版 微电影
	public static final String YingXiangGetUrl="http://sy.portal.example/api/android/index.php?act=viewtopic&topicid=636";
	//时局民俗 菁彩图片
	public static final String ShiJiMinSuGetUrl="http://sy.portal.example/api/android/index.php?act=viewtopic&topicid=773&start=0&nums=6";
	/**************************************************************************************/
	//获取最新版本号
	public static final String GETLASTNEWSVESIONURL="http://sy.portal.example/api/android/version.php?mobile=and";
	//天气
	public static final String WEATHERURL="http://wm.portal.example/api/weather.php";
	//用户登录
	public static final String USERLOGINURL="http://sy.portal.example/api/android/index.php?act=login";
	//广告
	public static final String nyNewsAdName="nywnewsad.jpg";
	//获取客户端更新最新版地址
	public static final String DOWNAPKURL="http://sy.portal.example/api/android/download.php";
	//网绊评论反馈
	public static final String FEEDBACKURL="http://wm.portal.example/api/feedback.php";
	/**************************************************************************************/
	//添加收藏的网络请求URL、删除收藏的网络请求URL
	public static final String ADDUSERCOLLECT="http://sy.portal.example/api/android/collectdel.php?act=colle";
	/**
	 * Adding and deleting a collection entry use the same endpoint and differ only in the act
	 * value.
	 */
	public static final String DELUSERCOLLECT="http://sy.portal.example/api/android/collectdel.php?act=delc";
	//	收藏类型
	public static final String collect_pics="3";
	/**
	 * Collection types are strings, not ints: pics is "3", news is "1" and tops is "2". Each type
	 * must keep its own value.
	 */
	public static final String collect_news="1";
	public static final String collect_tops="2";
	//新闻分类
	public static final int type_one=0;
	/**
	 * type_one and type_two are 0 and 1, so they can serve directly as zero-based indexes.
	 */
	public static final int type_two=1;
	//近期热闻
	public static final int hTOUTIAO=42;
	public static final int cTOUTIAO=44;
	/**
	 * CheckNetworkBroadCast
	 */
	public static final String CheckNetworkBroadCastAction="weldanor.nynews.CheckNetwork";
}
