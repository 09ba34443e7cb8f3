/*
 * Fetches news, picture and followed-topic lists over HTTP and hands the raw reply to GsonUtil,
 * which parses it into lists of string-keyed maps. Each list method builds or receives a request
 * and treats a null reply as failure. On failure it returns null, or Constant.NOMORENEWS, instead
 * of throwing, so callers must test the result. getNewsListItems can append extra maps after the
 * parsed rows: one fetched through getSanLanNewsListItems and one fixed picture entry. The two
 * collect methods share getCollectPicOrFolFromServer and differ only in which parser reads the
 * reply.
 */
package weldanor.nynews.asynctask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import weldanor.nynews.constants.Constant;
import weldanor.nynews.http.synHttpGet;
import weldanor.nynews.http.synHttpPost;
import weldanor.nynews.parsejson.GsonUtil;

public class GetListItems {
    /**
     * Returns null when the request throws, when the reply is null or exactly "([])", or when the
     * parser returns false or throws. Rows are parsed into a scratch list, which is handed back
     * only after parsing succeeds.
     */
    public static ArrayList<Map<String , Object>> getCollectNewsListItems(String uid , String type , String starttime , int start , int nums){
		ArrayList<Map<String , Object>> listitems = null;
		ArrayList<Map<String , Object>> listitems2 = new ArrayList<Map<String , Object>>();
		String jsonContext = null;
		try {
			jsonContext = synHttpPost.getCollectNewslist(uid,type,starttime,start,nums);
		} catch (Exception e) {
			e.printStackTrace();
			return listitems;
		}
		if(jsonContext!=null){
			if(!"([])".equals(jsonContext)){
				try {
					if(GsonUtil.GSHNewsListItem(listitems2, jsonContext)){
						listitems = listitems2;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return listitems;
    }
    /**
     * Takes the same four arguments as getCollectPicOrFolFromServer. Returns the parsed list, or
     * null when the reply or the parse result is null.
     */
    public static Object getCollectPicList(Object... p){
    	ArrayList<Map<String, Object>> picList = null;
		String s = getCollectPicOrFolFromServer(p);
		if(s!=null){
			ArrayList<Map<String, Object>> s2 = GsonUtil.GeShiHuaPicContext(s);
			if(s2!=null){
				picList= s2;
			}
		}
    	return picList;
    }
    public static Object getCollectFolList(Object... p){
    	ArrayList<Map<String, Object>> picList = null;
		String s = getCollectPicOrFolFromServer(p);
		if(s!=null){
			ArrayList<Map<String, Object>> s2 = new ArrayList<Map<String, Object>>();
			// Unlike getCollectPicList, this reply is read by the topic parser, which fills s2 and
			// reports success as a boolean.
			if(GsonUtil.GeShiHuaPicTopResulte(s2, s)){
				picList= s2;
			}
		}
    	return picList;
    	
    }
	/**
	 * p must hold uid and type as Strings, then start and nums as Integers; any other types fail
	 * the casts with ClassCastException.
	 */
	public static String getCollectPicOrFolFromServer(Object... p){
		String url = ""
				+ "http://bbs.newsportal.example/api/android/collect.php"
				+ "?act=list"
				+ "&&uid="+(String)p[0]+""
				+ "&type="+(String)p[1]+""
				+ "&start="+(Integer)p[2]+""
				+ "&nums="+(Integer)p[3]+"";

		String result = synHttpGet.getPicTopic(url);
		return result;
	}
	
    /**
     * Parsed entries go into the caller's list. Returns Constant.SUCCESS on success, and
     * Constant.NOMORENEWS on a null or empty response or a parse failure.
     */
    public static int getFllowUp(LinkedList<Map<String, Object>> list,String s,int start,int nums){
    	// s must already carry a query string, because start and nums are joined to it with '&'.
    	String result = synHttpGet.getPicTopic(s+"&start="+String.valueOf(start)+"&nums="+String.valueOf(nums));			
		if(result==null||result.equals("")){
			return Constant.NOMORENEWS;
		}else {			
			if((GsonUtil.GeShiHuaPicTopResulte(list, result))){
				return Constant.SUCCESS;
			}else{
				return Constant.NOMORENEWS;
			}
		}	
    }
	/**
	 * p holds the topic id, start and nums, all as Strings. The raw reply is printed to standard
	 * output before it is parsed.
	 */
	public static Object getPicListData(Object... p) {
		String s = synHttpGet.getPicTopic(
				"http://sy.newsportal.example/api/android/index.php"
				+"?act=viewtopic"
				+"&topicid="+(String)p[0]
				+"&start="+(String)p[1]
				+"&nums="+(String)p[2]);
		System.out.println("图片栏目的结果为 ： "+s);
		if(s==null){
			return null;
		}else {			
			ArrayList<Map<String, Object>> s2 = GsonUtil.GeShiHuaPicContext(s);
			if(s2!=null){
				return s2;
			}else{
				return null;
			}
		}
	}
	public static ArrayList<Map<String, Object>> getNewsListItems(String url,int startid,int start,int num,int bytes,boolean isSanLan,String listId,int topLevelActivityId) {
		ArrayList<Map<String , Object>> listitems = null;
		ArrayList<Map<String , Object>> listitems2 = new ArrayList<Map<String , Object>>();
		String jsonContext = null;
		try {
			jsonContext = synHttpPost.getNewslist(url,startid,start,num);
		} catch (Exception e) {
			e.printStackTrace();
			return listitems;
		}
		if(jsonContext!=null){
			if(!"([])".equals(jsonContext)){
				boolean isTrue = false;
				try {
					isTrue = GsonUtil.GSHNewsListItem(listitems2, jsonContext);
				} catch (Exception e) {
					e.printStackTrace();
					return listitems;
				}
				if(isTrue){
					// The extra row's start id is the integer quotient bytes/num: bytes 45 and num
					// 20 give "2", and a num of 0 throws ArithmeticException. When isSanLan is
					// true, "0" is used instead.
					if(null != listId){
						HashMap<String,Object> sanlanNews = new HashMap<String,Object>();
						listitems2.add(isSanLan ? getSanLanNewsListItems("0",listId):getSanLanNewsListItems(String.valueOf(bytes/num),listId));
					}
					// Only for activity 5 with isSanLan set, a map that carries just a picUrl is
					// appended after the other rows.
					if(topLevelActivityId == 5 && isSanLan){
						//这里可以单独设置县区的尾部详细信息
						HashMap<String , Object > t8 = null;
						System.out.println("县区 is here！！！");
						t8 = new HashMap<String, Object>();
						t8.put("picUrl", "http://m.citysite.example");
						listitems2.add(t8);					
					}
					listitems = listitems2;
				}
			}
		}	
		return listitems;
	}
	/**
	 * A null or empty reply, or an exception from the parser, yields a map whose "id" is "0". The
	 * map is created before parsing, so it still exists when the parser throws.
	 */
	public static HashMap<String, Object> getSanLanNewsListItems(String bytes,String listId){
		HashMap<String, Object> detail = null;
		String jsonContext = synHttpGet.getPicTopic("http://login.newsportal.example/api.php?op=news_demo_sl&act=sanl&listid="+listId+"&startid="+bytes);
		detail = new HashMap<String, Object>();
		if(jsonContext == null){
			detail.put("id", "0");
		} else {
			if(jsonContext.equals("")){
				detail.put("id", "0");
			} else {
				try {
					detail = GsonUtil.GeShiHuaSanLanNews(jsonContext);
				} catch (Exception e) {
					detail.put("id", "0");
				}
			}
		}
		return detail;
	}
}
