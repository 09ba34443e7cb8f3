/*
 * Fetches resources over HTTP GET and returns them either as a decoded Bitmap or as the response
 * body text. The first method uses HttpURLConnection and the others use Apache DefaultHttpClient.
 * Each call builds its own connection or client, so no state is shared between calls. Most
 * failures are printed and turned into a null or empty-string result instead of an exception, so
 * callers must check the return value. getHttpClientPic is synchronized on the class, so
 * concurrent image downloads through it run one at a time.
 */
package weldanor.nynews.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import lombok.SneakyThrows;
import weldanor.nynews.constants.Constant;
import weldanor.nynews.util.TransToUTF;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class synHttpGet {
	/**
	 * 根据图片的url，得到位图
	 * @param bitmapUrl
	 * @return
	 */
	public static Bitmap getBitmapFromBitmapUrl(String bitmapUrl) {
		URL url = null;
		HttpURLConnection connection = null;
		Bitmap bitmap = null;
		// A malformed URL or a failure opening the connection leaves connection null, and the
		// check below turns that into a null result.
		try {
			url = new URL(bitmapUrl);
			connection = (HttpURLConnection) url.openConnection();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (connection == null) {
			return bitmap;
		}
		connection.setDoInput(true);
		connection.setConnectTimeout(Constant.URLREQUESTOUT);
		connection.setReadTimeout(Constant.URLCONTENTOUT);
		try {
			// A connect failure is only printed; execution still goes on to the read attempt
			// below, whose own catch handles the error.
			connection.connect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			InputStream input = connection.getInputStream();
			// decodeStream returns null when the bytes cannot be decoded as an image, so a null
			// result can mean either a network failure or unusable content.
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// disconnect runs whether the read succeeded or threw, so the connection is released
			// in both cases.
			connection.disconnect();
		}
		return bitmap;
	}


	/**
	 * 根据图片的url，以httpget访问url,并得到位图
	 * @param url
	 * @return
	 */
	@SneakyThrows
	public static synchronized Bitmap getHttpClientPic(String url) {
		HttpGet mGet = new HttpGet(url);
		HttpClient mHttpClient = new DefaultHttpClient();
		HttpParams mHttpParams = new BasicHttpParams();
		// Both the connect timeout and the socket-read timeout are fixed at 10000 ms here rather
		// than taken from Constant.
		HttpConnectionParams.setConnectionTimeout(mHttpParams, 10000);
		HttpConnectionParams.setSoTimeout(mHttpParams, 10000);
		mGet.setParams(mHttpParams);
		HttpResponse mHttpResponse = null;
		Bitmap bitmap = null;
		try {
			mHttpResponse = mHttpClient.execute(mGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return bitmap;
		}
		// Only status 200 is decoded; any other status returns null, the same as a network
		// failure.
		if (mHttpResponse != null
				&& mHttpResponse.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = mHttpResponse.getEntity();
			BufferedHttpEntity httpEntity = null;
			try {
				// BufferedHttpEntity reads the whole body into memory first. If that fails, the
				// error is rethrown as a checked Exception, which @SneakyThrows lets escape
				// without a throws clause.
				httpEntity = new BufferedHttpEntity(entity);
			} catch (Exception e1) {
				throw new Exception(e1);
			}
			InputStream inputStream = null;
			try {
				inputStream = httpEntity.getContent();
			} catch (IOException e) {
				e.printStackTrace();
				return bitmap;
			}
			BufferedInputStream bis = new BufferedInputStream(inputStream);
			String isEmpty = "";
			if (!bis.equals(isEmpty)) {
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// inSampleSize 1 decodes at full resolution, so a large image can exhaust
					// memory; the OutOfMemoryError is caught below and the method returns null.
					opts.inSampleSize = 1;
					bitmap = BitmapFactory.decodeStream(bis, null, opts);

				} catch (java.lang.OutOfMemoryError e) {
					e.printStackTrace();
					return bitmap;
				}
				try {
					bis.close();
					bis = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}


	/**
	 * 根据url，获取网页内容，并返回得到的字符串
	 * @param url
	 * @return String
	 */
	public static String getHttpGetContent(String url) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		HttpParams httpParams = new BasicHttpParams();
		// Timeouts here come from Constant, unlike the fixed values in getHttpClientPic.
		HttpConnectionParams.setConnectionTimeout(httpParams, Constant.URLREQUESTOUT);
		HttpConnectionParams.setSoTimeout(httpParams, Constant.URLCONTENTOUT);
		request.setParams(httpParams);
		String result = "";
		StringBuilder strBuilder = new StringBuilder();
		HttpResponse response;
		try {
			response = httpClient.execute(request);
			// A non-200 status yields the empty string, the same value returned for network
			// errors, so callers cannot tell an empty page from a failure.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return result;
			} else {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity()
								.getContent()));
				String s;
				// readLine strips line terminators, so lines are joined with no separator: a body
				// of two lines, a and b, comes back as ab. The reader decodes with the platform
				// default charset.
				while ((s = reader.readLine()) != null) {
					strBuilder.append(s);
				}
				reader.close();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return result;
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return result;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}

		return strBuilder.toString();
	}


	/**
	 * 访问url并将返回内容转码为字符串
	 * @param url
	 * @return
	 */
	public static String getPicTopic(String url) {
		HttpGet mGet = new HttpGet(url);
		HttpClient mHttpClient = new DefaultHttpClient();
		HttpParams mHttpParams = new BasicHttpParams();
		// These 5000 ms timeouts are half the ones used by getHttpClientPic.
		HttpConnectionParams.setConnectionTimeout(mHttpParams, 5000);
		HttpConnectionParams.setSoTimeout(mHttpParams, 5000);
		mGet.setParams(mHttpParams);
		HttpResponse mHttpResponse = null;
		// The result has three states. It is null when the request fails or gives no response or
		// no content stream. It is the empty string for a non-200 status or a content read error.
		// Otherwise it is the body converted by TransToUTF.
		String arrayResult = null;
		try {
			mHttpResponse = mHttpClient.execute(mGet);
			if (mHttpResponse == null) {
				return arrayResult;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return arrayResult;
		} catch (IOException e) {
			e.printStackTrace();
			return arrayResult;
		}
		if (mHttpResponse.getStatusLine().getStatusCode() != 200) {
			arrayResult = "";
		} else {
			HttpEntity entity = mHttpResponse.getEntity();
			InputStream inputStream = null;
			try {
				inputStream = entity.getContent();
				if (inputStream == null) {
					return arrayResult;
				}
			} catch (IllegalStateException e) {

				e.printStackTrace();
				return arrayResult = "";
			} catch (IOException e) {
				e.printStackTrace();
				return arrayResult = "";
			}
			arrayResult = TransToUTF.convertStreamToString(inputStream);
		}
		return arrayResult;
	}
}
