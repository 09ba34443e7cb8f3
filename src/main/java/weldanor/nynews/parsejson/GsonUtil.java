/*
 * Turns the app's server responses, which arrive wrapped in parentheses, into maps, beans or
 * single values for the screens. Most methods strip the wrapping characters with regex
 * replacements and then walk the text with a streaming JsonReader. Each field is read as a string,
 * and only recognised keys are copied, often under display keys. The picture and broadcast methods
 * instead hand the cleaned text to Gson, using the TypeToken subclasses to get list types. Every
 * streaming method shares the static reader field and assigns it a fresh reader before parsing.
 */
package weldanor.nynews.parsejson;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import weldanor.nynews.bean.BroadCast;
import weldanor.nynews.bean.LocalTemperature;
import weldanor.nynews.bean.NewsDetail;
import weldanor.nynews.bean.PicTop;
import weldanor.nynews.bean.UrlPic;
import weldanor.nynews.bean.UserStatus;
import weldanor.nynews.util.TimeToStr;

public class GsonUtil {
	/**
	 * Shared by every streaming method below; each one replaces it with a new reader over its own
	 * text, so nothing carries over from an earlier parse.
	 */
	private static JsonReader reader;
	/**
	 * @param Items_content
	 *            用于存放 头文件 新闻标题 以及新闻内容缩略详情
	 * @param resource
	 *            从服务器端获取的json形式String字符串，例 ： "{xx:xx,xx:xx,xx:xx}"
	 * @return 如果 resource解析成功 返回 true 反之返回 false
	 * @throws IOException
	 */
	public static boolean GSHNewsListItem(ArrayList<Map<String, Object>> Items_content, String resource) throws IOException {
		boolean state = false;
		// Removes only the wrapping parentheses; those in titles or descriptions stay.
		resource = resource.replaceAll("^\\(", "");
		resource = resource.replaceAll("\\)$", "");
		// 仅用去掉方括号后的内容判断是否为空，解析时保留方括号
		if (resource.replaceAll("\\[", "").replaceAll("\\]", "").trim().equals("")) {
			// Text such as "([])" reduces to nothing here, so false is returned and the list is
			// left untouched; malformed text instead surfaces as an exception from the reader.
			return state;
		}

		reader = new JsonReader(new StringReader(resource));
		reader.beginArray();
		while (reader.hasNext()) {
			reader.beginObject();
			Map<String, Object> item = new HashMap<String, Object>();
			String name = null;
			String value = null;
			while (reader.hasNext()) {
				name = reader.nextName();
				// Values are read with nextString, which also returns numbers in string form; a
				// nested object, array, boolean or null in any field makes it throw
				// IllegalStateException.
				value = reader.nextString();
				if (name.equals("id")) {
					item.put("id", value);
				}
				if (name.equals("title")) {
					item.put("newslist_item_title", value);
				}
				if (name.equals("description")) {
					item.put("newslist_item_descr", value);
				}
				if (name.equals("inputtime")) {
					item.put("newslist_item_ptime", TimeToStr.getTimeToStr(value));
				}
				if (name.equals("thumb")) {
					// Blank values, and values of four characters or fewer, become null; continue
					// skips the prefix check, and the length guard keeps subSequence(0, 4) in
					// range.
					if (value.trim().equals("") || value.length() <= 4) {
						item.put("thumb", null);
						continue;
					}
					// Only values beginning "http" are kept, so "uploads/a.jpg" becomes null while
					// one starting "https" passes.
					if (value.subSequence(0, 4).equals("http")) {
						item.put("thumb", value);
					} else {
						item.put("thumb", null);
					}
				}
			}
			// The map is added once all its fields are read; a key missing from the object is
			// simply absent from the map.
			Items_content.add(item);
			reader.endObject();
		}
		reader.endArray();
		state = true;
		return state;
	}

	/**
	 * 广告页面的解析代码
	 * 
	 * @param resource
	 *            从接口获取到的原始广告码
	 * @return 返回广告照片的url
	 * @throws IOException
	 */
	public static String GeShiHuaAdPic(String resource) throws IOException {
		String imgarr = null;
		// Only text starting with "(" is parsed, and anything else returns null; an empty string
		// makes subSequence throw.
		if (resource.subSequence(0, 1).equals("(")) {
			// Cuts two characters from each end, so "([{...}])" becomes "{...}".
			resource = resource.substring(2, resource.length() - 2);
			// Removing every bracket turns a one-element imgarr array into a plain string value
			// that nextString can read.
			resource = resource.replaceAll("\\[", "");
			resource = resource.replaceAll("\\]", "");
			// Splitting and rejoining gives back the text up to and after the first "imgarr": key;
			// if that key is absent, datas[1] is out of range and throws.
			String datas[] = resource.split("\"imgarr\":");
			resource = datas[0] + "\"imgarr\":" + datas[1];
			reader = new JsonReader(new StringReader(resource));
			reader.beginObject();
			String name = null;
			String value = null;
			HashMap<String, String> item = new HashMap<String, String>();
			while (reader.hasNext()) {
				name = reader.nextName();
				value =  reader.nextString();
				if (name.equals("id")) {
					item.put("id", value);
				}
				if (name.equals("title")) {
					item.put("title", value);
				}
				if (name.equals("imgarr")) {
					item.put("image0", value);
				}
			}

			reader.endObject();
			// Null when no imgarr field was read.
			imgarr =  item.get("image0");
			return imgarr;
		} else {
			return null;
		}
	}

	public static String GeShiHuaCollect(String Content) {
		// These patterns are unanchored, so they remove every parenthesis, including any inside
		// the content; the rest is returned unparsed.
		Content = Content.replaceAll("\\(", "");
		Content = Content.replaceAll("\\)", "");
		return Content;
	}

	public static Integer GeShiHuaComment(String resource) throws IOException {
		resource = resource.replaceAll("\\(", "");
		resource = resource.replaceAll("\\)", "");
		// Stays -1 when the object has no result key; a non-integer result value makes parseInt
		// throw NumberFormatException.
		int result = -1;
		reader = new JsonReader(new StringReader(resource));
		reader.beginObject();
		String name = null;
		String value = null;
		while (reader.hasNext()) {
			name = reader.nextName();
			value = reader.nextString();
			if (name.equals("result")) {
				result = Integer.parseInt(value);
			}
		}
		reader.endObject();
		return result;
	}

	/**
	 * 将服务器返回的新闻内容 整理成 NewsDetail实例
	 * 
	 * @param resource
	 *            给定的需要转换的json格式String字符
	 * @throws IOException
	 */
	public static NewsDetail GeShiHuaNewsContext(String resource) throws IOException {
		// Only the wrapping "([" and "])" go; brackets in the title or content stay.
		resource = resource.replaceAll("^\\(", "");
		resource = resource.replaceAll("\\)$", "");
		resource = resource.replaceAll("^\\[", "");
		resource = resource.replaceAll("\\]$", "");
		// A body whose second-to-last character is not a quote is treated as cut off and closed
		// with "\"}", so one ending ...abc becomes ...abc"}; a complete body ending in "} is left
		// alone.
		if (resource.charAt(resource.length() - 2) != '\"') {
			resource += "\"}";
		}
		
		NewsDetail newsDetail = new NewsDetail();
		reader = new JsonReader(new StringReader(resource));
		reader.beginObject();
		String name = null;
		String value = null;
		while (reader.hasNext()) {
			name = reader.nextName();
			value = reader.nextString();
			if (name.equals("id")) {
				// Integer.valueOf throws NumberFormatException on a non-numeric id.
				newsDetail.setId(Integer.valueOf(value));
			}
			if (name.equals("thumb")) {
				newsDetail.setThumb(value);
			}
			if (name.equals("description")) {
				newsDetail.setDescription(value);
			}
			if (name.equals("title")) {
				newsDetail.setTitle(value);
			}
			if (name.equals("url")) {
				newsDetail.setUrl(value);
			}
			if (name.equals("inputtime")) {
				newsDetail.setInputtime(TimeToStr.getTimeToStr(value));
			}
			if (name.equals("copyfrom")) {
				newsDetail.setCopyfrom(value);
			}
			if (name.equals("content")) {
				newsDetail.setContent(value);
			}
		}
		reader.endObject();
		
		return newsDetail;
	}

	/**
	 * 新闻详情页面 底部显示的跟帖
	 * 
	 * @param Items_content
	 *            存放解析出的跟帖内容
	 * @param Content
	 *            从服务器端获取的json形式String字符串
	 * @return 当数据读取成功 返回 true 反之返回false
	 */
	public static boolean GeShiHuaNewsDetailFllowUp(ArrayList<Map<String, Object>> Items_content, String Content) {
		// Unanchored, so parentheses inside usernames or comment text are removed too.
		Content = Content.replaceAll("\\(", "");
		Content = Content.replaceAll("\\)", "");
		reader = new JsonReader(new StringReader(Content));
		try {
			reader.beginArray();

			while (reader.hasNext()) {
				reader.beginObject();
				Map<String, Object> item = new HashMap<String, Object>();
				String name = null;
				String value = null;
				while(reader.hasNext()) {
					name = reader.nextName();
					value = reader.nextString();
					System.out.println(name + " << >> " + value);
					if (name.equals("username")) {
						item.put("username", value);
					}
					if (name.equals("content")) {
						item.put("message", value);
					}
					if (name.equals("creat_at")) {
						// creat_at is stored under dateline as a distance from the current
						// timestamp, computed by TimeToStr.getDistance.
						item.put("dateline", TimeToStr.getDistance((TimeToStr.getCurrentTimestamp()), value));
					}
					if (name.equals("ip")) {
						item.put("ip", value);
					}
					if (name.equals("support")) {
						item.put("support", value);
					}
				}
				Items_content.add(item);
				reader.endObject();
			}
			reader.endArray();

			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 
	 * @param Items_content
	 *            为 用于显示的 已经解析过的内容 MAP集合
	 * @param Content
	 *            图酷社区 个人中心 我的跟帖原始json数据接口
	 * @return 读取成功 返回 true 反之返回 false
	 */
	public static boolean GeShiHuaPicContent(ArrayList<Map<String, Object>> Items_content, String Content, int items, int Kind, ArrayList<String> ArrayBitmaps) {
		boolean fanhuizhiA = false;
		// Empty arrays become empty strings before brackets are stripped; the order matters,
		// because after the next four lines no "[]" would be left to match.
		Content = Content.replaceAll("\\[]", "\"\"");
		Content = Content.replaceAll("\\(", "");
		Content = Content.replaceAll("\\)", "");
		Content = Content.replaceAll("\\[", "");
		Content = Content.replaceAll("\\]", "");
		// Part 0 holds the numbered posts and part 1 the picture list after the allpics key; part
		// 1 is read only when Kind is 1.
		String ContentMessage[] = Content.split(",\"allpics\":");
		String NeedContentMessage1 = ContentMessage[0];
		System.out.println("上半截为 ： " + NeedContentMessage1);
		// Swaps the leading "{" for "[" and appends "]". For example,
		// {"0":{"subject":"a"},"1":{"subject":"b"} becomes
		// ["0":{"subject":"a"},"1":{"subject":"b"}].
		NeedContentMessage1 = "[" + NeedContentMessage1.substring(1, NeedContentMessage1.length());
		NeedContentMessage1 = NeedContentMessage1 + "]";

		for (int i = 0; i < items; i++) {
			// Strips each numbered key, giving [{"subject":"a"},{"subject":"b"}]; keys numbered
			// items or higher stay in place and break the array parse, so items must be at least
			// the post count.
			NeedContentMessage1 = NeedContentMessage1.replace("\"" + i + "\":{", "{");
		}
		System.out.println("最后的resString is " + NeedContentMessage1);

		reader = new JsonReader(new StringReader(NeedContentMessage1));
		try {
			reader.beginArray();

			while (reader.hasNext()) {
				reader.beginObject();
				Map<String, Object> item = new HashMap<String, Object>();
				String name = null;
				String value = null;
				while(reader.hasNext()) {
					name = reader.nextName();
					value =  reader.nextString();
					System.out.println(name + " << >> " + value);
					if (name.equals("subject")) {
						item.put("subject", value);
					}
					if (name.equals("message")) {
						item.put("message", value);
					}
					if (name.equals("author")) {
						item.put("author", value);
					}
					if (name.equals("dateline")) {
						item.put("dateline", TimeToStr.getDistance((TimeToStr.getCurrentTimestamp()), value));
					}
				}
				// Kind 1 keeps every post; any other kind keeps only posts whose message is
				// present and is neither blank nor just "<br />".
				if (Kind == 1) {
					Items_content.add(item);
				} else {
					if (item.get("message") != null) {
						if (((String) item.get("message")).trim().equals("")
								|| ((String) item.get("message")).trim().equals("<br />")) {
							// 空内容或仅含换行的跟帖不显示
						} else {
							Items_content.add(item);
						}
					}
				}

				reader.endObject();
			}
			reader.endArray();
		} catch (IOException e) {
			e.printStackTrace();
			return fanhuizhiA;
		}

		if (Kind == 1) {

			// The bracket stripping left part 1 as "x","y"}; removing braces and splitting on
			// commas yields one entry per picture, so a comma inside a picture value would split
			// it.
			String beforeArrayBitmaps = ContentMessage[1];
			beforeArrayBitmaps = beforeArrayBitmaps.replaceAll("\\}", "");
			String ArrayBitmapsSplit[] = beforeArrayBitmaps.split(",");
			String lastString = "";
			for (int i = 0; i < ArrayBitmapsSplit.length; i++) {
				System.out.println("每个ArrayBitmaps is " + ArrayBitmapsSplit[i]);

				if (i == 0) {
					// Wraps each entry as {"headbitmap":...}, giving
					// [{"headbitmap":"x"},{"headbitmap":"y"}] for the reader below.
					lastString += "{\"headbitmap\":" + ArrayBitmapsSplit[i] + "}";
				} else {
					lastString += "," + "{\"headbitmap\":" + ArrayBitmapsSplit[i] + "}";
				}
			}
			lastString = "[" + lastString;
			lastString = lastString + "]";

			System.out.println("lastString is " + lastString);
			reader = new JsonReader(new StringReader(lastString));

			try {
				reader.beginArray();

				while (reader.hasNext()) {
					reader.beginObject();
					String name = null;
					String value = null;
					while (reader.hasNext()) {
						name = reader.nextName();
						value = reader.nextString();
						System.out.println(name + " << ------>> " + value);
						if (name.equals("headbitmap")) {
							ArrayBitmaps.add(value);
						}

					}

					reader.endObject();

				}
				reader.endArray();
			} catch (Exception e) {
				e.printStackTrace();
				return fanhuizhiA;
			}

		}
		return true;
	}

	
	/**
	 * 将 图酷页面的 json接口原始数据解析为 Arraylist<Map<String Object>>
	 * @param Content 用于解析的json形式接口原始字符
	 * @return 解析成功 返回Content MAP集合 反之返回null 
	 */
	public static ArrayList<Map<String, Object>> GeShiHuaPicContext(String Content) {
		Content = Content.replaceAll("\\(", "");
		Content = Content.replaceAll("\\)", "");
		// A body of "0", empty text or "" means no topics and returns null.
		if ((Content.trim().equals("0"))) {
			return null;
		} 
		if ((Content.trim().equals(""))) {
			return null;
		}
		if ((Content.trim().equals("\"\""))) {
			return null;
		}
		ArrayList<Map<String, Object>> picTopArray = new ArrayList<Map<String,Object>>();
		Type types = new PicTopListAltToken().getType();
		Gson gson = new Gson();
		// Gson builds a LinkedList<PicTop> from the token's type; malformed JSON throws
		// JsonSyntaxException, which this method does not catch.
		LinkedList<PicTop> tops = gson.fromJson(Content, types);
		// Gson returns null for blank input, and "[]" gives an empty list; both return null.
		if (tops == null || tops.isEmpty()) {
			return null;
		}
		for (PicTop top : tops) {
			Map<String, Object> picTop = new HashMap<String, Object>();

			picTop.put("tid", top.getTid());
			picTop.put("fid", top.getFid());
			// The subject is stored under both main_theme and subject, and dateline is kept raw
			// here.
			picTop.put("main_theme", top.getSubject());
			picTop.put("theme_time", top.getDateline());
			picTop.put("lastpost_context", top.getLastpost());
			picTop.put("lastposter", top.getLastposter());
			picTop.put("subject", top.getSubject());
			picTop.put("views", top.getViews());
			picTop.put("replies", top.getReplies());
			picTop.put("suoluetu", top.getSuoluetu());
			picTopArray.add(picTop);
		}
		return picTopArray;
	}
	
	/**
	 * Returns false for malformed JSON, for any other exception, or for a null or empty list;
	 * otherwise it appends one row per topic and returns true.
	 */
	public static boolean GeShiHuaPicTopResulte(List<Map<String, Object>> picTopArray, String picTopString) {
		picTopString = picTopString.replaceAll("\\(", "");
		picTopString = picTopString.replaceAll("\\)", "");
		Type types = new PicTopListToken().getType();
		Gson gson = new Gson();
		LinkedList<PicTop> tops;
		try {
			tops = gson.fromJson(picTopString, types);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			return false;
		}
		if (tops == null || tops.isEmpty()) {
			return false;
		}
		for (PicTop top : tops) {
			Map<String, Object> picTop = new HashMap<String, Object>();
			picTop.put("tid", top.getTid());
			picTop.put("fid", top.getFid());
			picTop.put("main_theme", top.getSubject());
			String command = top.getDateline();
			// Unlike GeShiHuaPicContext, the dateline is stored as a distance from now, and
			// replies go under gentie_shu.
			String DistanceToNow = TimeToStr.getDistance((TimeToStr.getCurrentTimestamp()), command);
			picTop.put("theme_time", DistanceToNow);
			picTop.put("lastposter", top.getLastposter());
			picTop.put("gentie_shu", top.getReplies());
			picTopArray.add(picTop);
		}
		return true;
	}
	
	/**
	 * 图酷社区 话题和精华 的解析方法
	 * @param RightResult
	 * @return 直接返回解析好的list 而不需要通过传递参数获取
	 */
	public static ArrayList<UrlPic> GeShiHuaResulte(String RightResult) {
		RightResult = RightResult.replaceAll("\\(", "");
		RightResult = RightResult.replaceAll("\\)", "");
		ArrayList<UrlPic> ResultArray = null;
		if (RightResult != null) {
			Type types = new UrlPicListToken().getType();
			Gson gson = new Gson();
			LinkedList<UrlPic> urlTops = gson.fromJson(RightResult, types);
			// Gson gives null for an empty body: no topics.
			if (urlTops == null) {
				return null;
			}
			ResultArray = new ArrayList<UrlPic>();
			// Copies the Gson-built LinkedList into an ArrayList in the same order.
			for (UrlPic urlTop : urlTops) {
				ResultArray.add(urlTop);
			}
		}
		return ResultArray;
	}
	
	public static HashMap<String, Object> GeShiHuaSanLanNews(String resource) throws IOException {
		HashMap<String, Object> item = null;
		// Returns null unless the text starts with "("; framing is cut as in GeShiHuaAdPic.
		if (resource.subSequence(0, 1).equals("(")) {
			resource = resource.substring(2, resource.length() - 2);
			resource = resource.replaceAll("\\[", "");
			resource = resource.replaceAll("\\]", "");
			// Gives each imgarr element its own key. For example, "imgarr":"a","b","c"} becomes
			// "imgarr0":"a","imgarr1":"b","imgarr2":"c"}, and the last element keeps the closing
			// brace.
			String datas[] = resource.split("\"imgarr\":");
			String str = datas[0];
			String[] imgarr = datas[1].split(",");
			int i = 0;
			int len = imgarr.length - 1;
			for (; i < len; i++) {
				str += "\"imgarr" + i + "\":" + imgarr[i] + ",";
			}
			str += "\"imgarr" + len + "\":" + imgarr[len];
			reader = new JsonReader(new StringReader(str));
			reader.beginObject();
			String name = null;
			String value = null;
			item = new HashMap<String, Object>();
			while (reader.hasNext()) {
				name = reader.nextName();
				value = reader.nextString();
				if (name.equals("id")) {
					item.put("id", value);
				}
				if (name.equals("title")) {
					item.put("title", value);
				}
				// Only the first three images are copied; imgarr3 and later keys are read and
				// dropped.
				if (name.equals("imgarr0")) {
					item.put("image0", value);
				}
				if (name.equals("imgarr1")) {
					item.put("image1", value);
				}
				if (name.equals("imgarr2")) {
					item.put("image2", value);
				}
			}
			reader.endObject();
		}
		return item;
	}

	/**
	 * With the wrapping "([" and "])" removed, the body must read as one flat object. Only id and
	 * title are copied into Info.
	 */
	public static void GeShiHuaTSInfo(HashMap<String, String> Info, String Content) throws IOException {
		// Anchored patterns remove only one character at each end, so parentheses and brackets
		// inside the title survive.
		Content = Content.replaceAll("^\\(", "");
		Content = Content.replaceAll("\\)$", "");
		Content = Content.replaceAll("^\\[", "");
		Content = Content.replaceAll("\\]$", "");
		reader = new JsonReader(new StringReader(Content));
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			String value = reader.nextString();
			if (name.equals("id")) {
				Info.put("id", value);
			}
			if (name.equals("title")) {
				Info.put("title", value);
			}
		}

		reader.endObject();
	}


	/**
	 * 更改 status 的 UserId 和 result
	 * @param userinfo 用来存放 userid 和 result的 值
	 * @param resource 需要解析的json服务器端 原始String信息
	 * @throws IOException
	 */
	public static void GeShiHuaUser(String resource, UserStatus userinfo) throws IOException {
		resource = resource.replaceAll("\\(", "");
		resource = resource.replaceAll("\\)", "");
		System.out.println("resource is " + resource);
		reader = new JsonReader(new StringReader(resource));
		reader.beginObject();
		String name = null;
		String value = null;
		while (reader.hasNext()) {
			name = reader.nextName();
			value = reader.nextString();
			if (name.equals("result")) {
				// parseInt throws NumberFormatException on a non-integer result; keys absent from
				// the object leave userinfo unchanged.
				int result = Integer.parseInt(value);
				userinfo.setResult(result);
			}
			if (name.equals("uid")) {
				userinfo.setUserId(value);
			}
		}
		reader.endObject();
	}

	public static void GeShiHuaVesion(String resource, HashMap<String, String> storage) throws IOException {
		resource = resource.replaceAll("\\(", "");
		resource = resource.replaceAll("\\)", "");
		reader = new JsonReader(new StringReader(resource));
		reader.beginObject();
		String name = null;
		String value = null;
		while (reader.hasNext()) {
			name = reader.nextName();
			value = reader.nextString();
			// Both values are stored as raw strings, and a missing key leaves storage without that
			// entry.
			if (name.equals("versionname")) {
				storage.put("versionname", value);
			}
			if (name.equals("versioncode")) {
				storage.put("versioncode", value);
			}
		}
		reader.endObject();
	}

	public static void GeShiHuaWeather(String resource, LocalTemperature LocalMessage) throws IOException {
		resource = resource.replaceAll("\\(", "");
		resource = resource.replaceAll("\\)", "");
		reader = new JsonReader(new StringReader(resource));
		reader.beginObject();
		String name = null;
		String value = null;
		while (reader.hasNext()) {
			name = reader.nextName();
			value = reader.nextString();
			System.out.println("天气接口的Name: " + name + "天气接口的String: " + value);
			if (name.equals("cityid")) {
				// Fields are written directly onto LocalMessage; a non-integer cityid makes
				// parseInt throw.
				LocalMessage.ltId = Integer.parseInt(value);
			}
			if (name.equals("city")) {
				LocalMessage.RightMenu_Local = value;
			}
			if (name.equals("temp1")) {
				LocalMessage.RightMenu_WMH = value;
			}
			if (name.equals("temp2")) {
				LocalMessage.RightMenu_WML = value;
			}
			if (name.equals("img1")) {
				LocalMessage.bitmapurl = value;
			}
			if (name.equals("weather")) {
				LocalMessage.RightMenu_WM = value;
			}
		}
		reader.endObject();

	}

	/**
	 * 解析 快讯 json
	 * 
	 * @param re
	 * @return 将信息存储在 BroadCast 对象当中 并且返回
	 */
	public static BroadCast GetBroadCastRe(String re) {
		re = re.replaceAll("\\(", "");
		re = re.replaceAll("\\)", "");
		Gson gson = new Gson();
		BroadCast broadCast = null;
		// Gson maps keys onto BroadCast fields by name; blank input gives null, and malformed JSON
		// throws JsonSyntaxException to the caller.
		broadCast = gson.fromJson(re, BroadCast.class);
		return broadCast;
	}

	/**
	 * 
	 * @param resource
	 *            为需要解析的json形式String类型key-value
	 * @param RelatedNews
	 *            将resource解析完毕后存放在 ArrayList<Map<String, String>>格式中，便于Adapter读取
	 * @throws IOException
	 */
	public static void RelatedNews(String resource, ArrayList<Map<String, String>> RelatedNews) throws IOException {
		// Anchored, so parentheses inside related titles are kept.
		resource = resource.replaceAll("^\\(", "");
		resource = resource.replaceAll("\\)$", "");
		reader = new JsonReader(new StringReader(resource));
		reader.beginArray();
		while (reader.hasNext()) {
			reader.beginObject();
			String name = null;
			String value = null;
			Map<String, String> Item = new HashMap<String, String>();
			while (reader.hasNext()) {
				name = reader.nextName();
				value = reader.nextString();
				if (name.equals("id")) {
					Item.put("id", value);
				}
				if (name.equals("title")) {
					Item.put("related_news_text", value);
				}
			}
			// Each object adds a map even when it lacks id or title.
			RelatedNews.add(Item);
			reader.endObject();
		}
		reader.endArray();
	}

}
