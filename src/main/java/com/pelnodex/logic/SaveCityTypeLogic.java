/*
 * Saves the chosen exam type by posting the caller's JSON to the saveExamType path, using the same
 * service that lists exam types. It returns the reply's result and message in a map.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.Impl.SeleCityTypeServImpl;
import com.pelnodex.baseDao.SeleCityTypeServ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaveCityTypeLogic {

	private static final String LOG_TAG = "SaveCityTypeLogic";
	private SeleCityTypeServ  seleCityType = new SeleCityTypeServImpl();
	private static final String PATHNAME = "serviceapp/rs/tuService/saveExamType";

	public Map<String, String> saveCityType(JSONObject jsonObj) {

		Map<String, String> map = new HashMap<String, String>();

		try {

			String result = (String) seleCityType.saveCityType(
					"https://www.exam-service.example/", PATHNAME, jsonObj);
			Log.e(LOG_TAG, "保存选择的考试类型返回的--json：" + result);
			JSONObject object = new JSONObject(result);
			map.put("result", object.getString("result"));
			map.put("message", object.getString("message"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			// Any failure, whether from the request or from a missing key, gives null rather than
			// a partial map, so callers must test for null.
			map = null;
		}
		return map;
	}
}
