/*
 * Sends form-encoded HTTP POST requests to Constant.POSTUrl, or to Constant.FEEDBACKURL for
 * feedback, and returns the response body as a string. Each public method packs its arguments into
 * named form fields and encodes them as UTF-8. It then gets a fresh client with timeouts from
 * GetMyHttpClient, executes the request and passes the response to GetMyResponse. No client state
 * is kept between calls. Because of @SneakyThrows, checked exceptions such as I/O failures from
 * execute reach callers unchecked, while a non-200 reply or a missing body only produces null.
 */
package weldanor.nynews.http;

import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.util.TransToUTF;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

public class synHttpPost {

	/**
	 * Timeouts are set on the client's own parameters, so they apply to every request that client
	 * executes; the values come from Constant.
	 */
	private static HttpClient GetMyHttpClient() {
		HttpClient httpClient = new DefaultHttpClient();
		Log.i("into2", "lianjie");
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, Constant.URLREQUESTOUT);
		httpClient.getParams().setParameter(
				CoreConnectionPNames.SO_TIMEOUT, Constant.URLCONTENTOUT); // 设置超时
		return httpClient;

	}

	@SneakyThrows
	private static String GetMyResponse(HttpResponse httpResponse) {
		String arrayResult = null;
		Log.i("into3", "kaishiqingqiu");
		if (httpResponse != null) {
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = httpResponse.getEntity();
				{
					// The extra brace block only limits the scope of inputStream.
					InputStream inputStream = entity.getContent();
					if (inputStream != null) {
						arrayResult = TransToUTF.convertStreamToString(inputStream);
					}
				}
			} else {
				Log.i("HttpPost", "HttpPos请求失败");
			}
		}
		return arrayResult;
	}

	/**
	 * Posts the fields act and newsid, in that order, to Constant.POSTUrl.
	 */
	@SneakyThrows
	public static String getNewDetail(String act, String newsid) {
		HttpPost requestHttpPost = new HttpPost(Constant.POSTUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		NameValuePair namevaluePair1 = new BasicNameValuePair("act", act);
		NameValuePair namevaluePair2 = new BasicNameValuePair("newsid", newsid);

		params.add(namevaluePair1);
		params.add(namevaluePair2);
		// UrlEncodedFormEntity percent-encodes each value as UTF-8 and joins the pairs with
		// ampersands, for example act=x&newsid=5, so non-ASCII text is carried as escaped bytes.
		HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");

		requestHttpPost.setEntity(httpEntity);
		HttpClient httpClient = GetMyHttpClient();
		// Each call builds a new client, so timeouts and connections are not shared with other
		// requests.
		HttpResponse httpResponse = httpClient.execute(requestHttpPost);
		return GetMyResponse(httpResponse);
	}

	/**
	 * Five fields are sent in list order: act, uid and type as given, then start and nums
	 * converted to decimal text, so a start of 20 is sent as 20.
	 */
	@SneakyThrows
	public static String getCollectNewslist(String act, String uid, String type,
											int start, int nums) {
		HttpPost requestHttpPost = new HttpPost(Constant.POSTUrl);

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair namevaluePair1 = new BasicNameValuePair("act", act);
		NameValuePair namevaluePair2 = new BasicNameValuePair("uid", uid);
		NameValuePair namevaluePair3 = new BasicNameValuePair("type", type);
		NameValuePair namevaluePair4 = new BasicNameValuePair("start",
				String.valueOf(start));
		NameValuePair namevaluePair5 = new BasicNameValuePair("nums",
				String.valueOf(nums));
		params.add(namevaluePair1);
		params.add(namevaluePair2);
		params.add(namevaluePair3);
		params.add(namevaluePair4);
		params.add(namevaluePair5);
		HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");

		requestHttpPost.setEntity(httpEntity);
		HttpClient httpClient = GetMyHttpClient();
		HttpResponse httpResponse = httpClient.execute(requestHttpPost);
		return GetMyResponse(httpResponse);
	}

	/**
	 * Posts act and listid, both passed through as strings unchanged.
	 */
	@SneakyThrows
	public static String getTSNews(String act, String listid) {
		HttpPost requestHttpPost = new HttpPost(Constant.POSTUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair namevaluePair1 = new BasicNameValuePair("act", act);
		NameValuePair namevaluePair2 = new BasicNameValuePair("listid", listid);
		params.add(namevaluePair1);
		params.add(namevaluePair2);
		HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");

		requestHttpPost.setEntity(httpEntity);
		HttpClient httpClient = GetMyHttpClient();
		HttpResponse httpResponse = httpClient.execute(requestHttpPost);
		return GetMyResponse(httpResponse);
	}


	/**
	 * Posts act with startid and num converted to decimal text by String.valueOf.
	 */
	@SneakyThrows
	public static String getListPicNum(String act, int startid, int num) {
		HttpPost requestHttpPost = new HttpPost(Constant.POSTUrl);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair namevaluePair1 = new BasicNameValuePair("act", act);
		NameValuePair namevaluePair2 = new BasicNameValuePair("startid",
				String.valueOf(startid));
		NameValuePair namevaluePair3 = new BasicNameValuePair("num",
				String.valueOf(num));
		params.add(namevaluePair1);
		params.add(namevaluePair2);
		params.add(namevaluePair3);
		HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
		requestHttpPost.setEntity(httpEntity);
		HttpClient httpClient = GetMyHttpClient();
		HttpResponse httpResponse = httpClient.execute(requestHttpPost);
		return GetMyResponse(httpResponse);

	}

	/**
	 * Posts act plus listid, startid and num; each int is converted with String.valueOf, so a
	 * listid of 3 is sent as the text 3.
	 */
	@SneakyThrows
	public static String getNewslist(String act, int listid, int startid,
									 int num) {
		HttpPost requestHttpPost = new HttpPost(Constant.POSTUrl);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		NameValuePair namevaluePair1 = new BasicNameValuePair("act", act);

		NameValuePair namevaluePair2 = new BasicNameValuePair("listid",
				String.valueOf(listid));

		NameValuePair namevaluePair3 = new BasicNameValuePair("startid",
				String.valueOf(startid));

		NameValuePair namevaluePair4 = new BasicNameValuePair("num",
				String.valueOf(num));

		params.add(namevaluePair1);
		params.add(namevaluePair2);
		params.add(namevaluePair3);
		params.add(namevaluePair4);
		HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");

		requestHttpPost.setEntity(httpEntity);
		HttpClient httpClient = GetMyHttpClient();
		HttpResponse httpResponse = httpClient.execute(requestHttpPost);
		return GetMyResponse(httpResponse);
	}

	// 取用户意见反馈
	@SneakyThrows
	public static String getFeedBackInfo(String content, String author) {
		// Unlike the other methods, this one posts to Constant.FEEDBACKURL and sends the content
		// and author fields.
		HttpPost requestHttpPost = new HttpPost(Constant.FEEDBACKURL);


		List<NameValuePair> params = new ArrayList<NameValuePair>();
		NameValuePair namevaluePair1 = new BasicNameValuePair("content", content);
		NameValuePair namevaluePair2 = new BasicNameValuePair("author", author);
		params.add(namevaluePair1);
		params.add(namevaluePair2);
		HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");

		requestHttpPost.setEntity(httpEntity);
		HttpClient httpClient = GetMyHttpClient();
		HttpResponse httpResponse = httpClient.execute(requestHttpPost);
		return GetMyResponse(httpResponse);
	}

}
