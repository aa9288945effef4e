/*
 * Fetches help details through HelpServ. help copies result and message into a map and adds
 * seekhelpTimes, which parseTotalPage reads from the nested data object. Any failure in the main
 * call returns null.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.HelpServ;
import com.pelnodex.http.HttpUrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求帮助
 * 
 */
public class HelpLogic {
	private static final String LOG_TAG = "HelpLogic";
	private HelpServ serve;
	private static final String PATHNAME = HttpUrlParams.HELP;

	public HelpLogic() {
		serve = new HelpServ();
	}

	public Map<Object, Object> help(JSONObject jsonObj) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		try {
			String jsonStr = (String) serve.help(HttpUrlParams.HOST, PATHNAME,jsonObj);
			Log.e(LOG_TAG, "HelpLogic-----json：" + jsonStr);
			JSONObject json = new JSONObject(jsonStr);
			map.put("result", json.getString("result"));
			map.put("message", json.getString("message"));
			map.put("seekhelpTimes", parseTotalPage(json.getString("data")));
			// Logs the raw data string after it has already been parsed above.
			Log.e(LOG_TAG, "HelpLogic  -- +++++++++++++++++++++++++：" + json.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			map = null;
		}
		return map;
	}

	/**
	 * Despite its name, reads seekhelpTimes as a string. A bad data value or a missing key yields
	 * the empty string rather than making help fail.
	 */
	private String parseTotalPage(String data) {
		String seekhelpTimes = "";
		try {
			JSONObject jsonObject = new JSONObject(data);
			seekhelpTimes = jsonObject.getString("seekhelpTimes");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return seekhelpTimes;
	}

}
