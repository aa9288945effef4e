/*
 * Sends an accept request through CaiNaServ and reduces the JSON reply to its result and message
 * strings in a map. Returns null if the call or the parsing fails.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.CaiNaServ;
import com.pelnodex.http.HttpUrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 采纳
 * 
 */
public class CaiNaLogic {
	private CaiNaServ serv;
	private static final String LOG_TAG = "CaiNaLogic";
	private static final String PATHNAME = HttpUrlParams.CAI_NA;

	public CaiNaLogic() {
		serv = new CaiNaServ();
	}

	public Map<Object, Object> caiNa(JSONObject jsonObj) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		try {
			String jsonStr = (String) serv.caiNa(HttpUrlParams.HOST, PATHNAME,jsonObj);
			Log.e(LOG_TAG, "采纳--json：" + jsonStr);
			JSONObject json = new JSONObject(jsonStr);
			map.put("result", json.getString("result"));
			map.put("message", json.getString("message"));
			// getString throws when the reply has no data key, which sends control to the catch
			// and discards the already filled map.
			Log.e(LOG_TAG, "采纳 -- +++++++++++++++++++++++++：" + json.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			Log.d(LOG_TAG, "采纳----请求参数异常---");
			map = null;
		}
		return map;
	}

}
