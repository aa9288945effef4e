/*
 * Posts a JSON payload to a service endpoint as one url-encoded form field and returns the
 * response body as a String. CallService builds the full address and sends the request with
 * 10-second connect and read timeouts. It then hands the response stream to convertStreamToString.
 * Any failure becomes a JSON failure string instead of an exception, so callers always get text
 * back to parse.
 */
package com.pelnodex.http;

import android.util.Log;

import com.pelnodex.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class HttpTools {

	static final String LOG_TAG = "HttpTools";

	/**
	 * 请求服务器
	 */
	public static Object CallService(String URL, String pathName,
			JSONObject jsonInfo) {
		String result = null;
		// A new client is made for each call, and the finally block shuts its connection manager
		// down so no connections outlive the call.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			URL = System.getProperty("service.url", URL) + pathName;// 服务地址，service.url 设置时指向它
			HttpPost request = new HttpPost(URL);
			ArrayList<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
			// The whole payload travels as a single form field named jsonInfo, which the entity
			// below encodes as UTF-8.
			values.add(new BasicNameValuePair("jsonInfo", jsonInfo.toString()));
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(values,
					"utf-8");
			request.setEntity(entity);
			HttpResponse response = httpClient.execute(request);
			result = convertStreamToString(response.getEntity().getContent());
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "请求服务器失败" + e.getMessage()
					+ "..................", e);
			// On any exception the result becomes a JSON object with result "0" and a message, so
			// callers that read result and message still find both keys.
			Map<String, String> map = new HashMap<String, String>();
			map.put("result", "0");
			map.put("message", "请求服务器失败");
			JSONObject json = new JSONObject(map);
			result = json.toString();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	private static String convertStreamToString(InputStream is) throws IOException {

		BufferedReader reader = null;
		StringBuilder sb = new StringBuilder();
		try {
			String line = null;
			reader = new BufferedReader(new InputStreamReader(is));
			// readLine strips line terminators, so a multi-line body comes back joined into one
			// line.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			// Rethrown so that CallService's catch turns the read failure into the failure JSON.
			throw e;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		Log.i(LOG_TAG, sb.toString());
		return sb.toString();

	}

}
