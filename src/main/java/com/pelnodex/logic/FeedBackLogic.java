/*
 * Sends feedback through ConnHttpService and always returns a map with result and message. These
 * are the server's values when the reply parses, and otherwise result "0" with a local message.
 */
package com.pelnodex.logic;

import android.text.TextUtils;
import android.util.Log;

import com.pelnodex.baseDao.ConnHttpService;
import com.pelnodex.baseDao.Impl.ConnHttpServiceImpl;
import com.pelnodex.http.HttpUrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 意见反馈
 * 
 */
public class FeedBackLogic {
	private ConnHttpService conn;
	private static final String TAG = "FeedBackLogic";
	private static final String PATHNAME = HttpUrlParams.FEEDBACK;

	public FeedBackLogic() {
		conn = new ConnHttpServiceImpl();
	}

	public Map<String, String> sendFeedBack(JSONObject jsonObj) {
		Map<String, String> map = new HashMap<String, String>();
		try {

			String jsonStr = (String) conn.connHttp(HttpUrlParams.HOST, PATHNAME,
					jsonObj);
			Log.i(TAG, jsonStr);
			// An empty or null reply gets its own slow-network message instead of falling through
			// to the generic exception message.
			if (TextUtils.isEmpty(jsonStr)) {
				map.put("result", "0");
				map.put("message", "网络太慢，请稍后重试");
			} else {
				JSONObject json = new JSONObject(jsonStr);
				map.put("result", json.getString("result"));
				map.put("message", json.getString("message"));
			}
		} catch (Exception e) {
			// Unlike the other logic classes, a failure here still returns a filled map, never
			// null.
			Log.d(TAG, e.getMessage(), e);
			map.put("result", "0");
			map.put("message", "异常");
		}
		return map;
	}

}
