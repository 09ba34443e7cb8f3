/*
 * Builds the collect request address by appending user, item and type to an address that already
 * holds a query.
 */
package weldanor.nynews.util;

public class GetRequestUrl {

	/**
	 * 收藏请求的url
	 * @param url 收藏接口地址，已带 act 参数，例：.../collectdel.php?act=colle
	 * @param uid 用户id
	 * @param id 收藏对象的id（新闻id 或 帖子id）
	 * @param type 收藏类型，见 Constant.collect_news / collect_tops / collect_pics
	 * @return 例：.../collectdel.php?act=colle&uid=5&id=12&type=1
	 */
	public static String GetCollectRequestUrl(String url, String uid, String id, String type) {
		// The values are appended as given, with no URL encoding. The '&' assumes url already
		// contains "?".
		return url + "&uid=" + uid + "&id=" + id + "&type=" + type;
	}
}
