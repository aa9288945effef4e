/*
 * Sends thanks for a reply by posting the caller's JSON to the thanksReply path, and returns the
 * reply's result and message in a map.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.ThankServ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThankLogic {
	private static final String LOG_TAG = "ThankLogic";
	private ThankServ serv = new ThankServ();
	private static final String PATHNAME = "serviceapp/rs/qaService/thanksReply";

	public Map<Object, Object> thank(JSONObject jsonObj) {

		Map<Object, Object> map = new HashMap<Object, Object>();
		try {

			String result = (String) serv.thank("https://www.exam-service.example/", PATHNAME,
					jsonObj);

			Log.e(LOG_TAG, "感谢--json：" + result);
			JSONObject object = new JSONObject(result);
			map.put("result", object.getString("result"));
			map.put("message", object.getString("message"));
			// data is only logged, but getString throws when it is missing, so a reply without
			// data returns null even after result and message were read.
			Log.e(LOG_TAG, "感谢 -- +++++++++++++++++++++++++："
					+ object.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			Log.d(LOG_TAG, "感谢----请求参数异常---");
			// Null, not a map with result "0", is how failure is reported to the caller.
			map = null;
		}

		return map;

	}

}
