/*
 * Loads the list of exam types with their names and images. seleCityType posts the caller's JSON
 * to the detailExamList path and builds a map of result, message and examTypeList.
 * parseJsonpostionInfo turns the data string into SeleCity objects. A bad entry is dropped, while
 * a reply missing a top-level key makes the whole call return null.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.Impl.SeleCityTypeServImpl;
import com.pelnodex.baseDao.SeleCityTypeServ;
import com.pelnodex.bean.SeleCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeleCityTypeLogic {

	private static final String LOG_TAG = "SeleCityTypeLogic";
	private SeleCityTypeServ seleCityType = new SeleCityTypeServImpl();
	private static final String PATHNAME = "serviceapp/rs/tdService/detailExamList";

	public Map<Object, Object> seleCityType(JSONObject jsonObj) {

		Map<Object, Object> map = new HashMap<Object, Object>();

		try {

			String result = (String) seleCityType.seleCityType(
					"https://www.exam-service.example/", PATHNAME, jsonObj);
			Log.e(LOG_TAG, "选择的考试类型返回的--json：" + result);
			JSONObject object = new JSONObject(result);
			map.put("result", object.getString("result"));
			map.put("message", object.getString("message"));
			// data must be present, or getString throws and the method returns null. Errors inside
			// data only shorten the list, because the parser catches them itself.
			map.put("examTypeList", parseJsonpostionInfo(object.getString("data")));
			Log.e(LOG_TAG, "选择的考试类型返回的-- +++++++++++++++++++++++++："
					+ object.getString("data"));

		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			// Null, not a map with result "0", is how this method reports failure.
			map = null;
		}
		return map;
	}

	/**
	 * Returns an empty list when data is not a JSON object or has no examTypeList array.
	 */
	private List<SeleCity> parseJsonpostionInfo(String jsonString) {
		List<SeleCity> citys = new ArrayList<SeleCity>();
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			JSONArray array = jsonObj.getJSONArray("examTypeList");
			int iSize = array.length();
			Log.d(LOG_TAG,
					"------------------------city.cityPicture=" + iSize + "");
			for (int i = 0; i < array.length(); i++) {

				// Each entry has its own try, so an entry missing name or image is skipped and the
				// rest still load. With three entries and a bad second one, the list holds two.
				try {

					JSONObject json = array.getJSONObject(i);
					SeleCity city = new SeleCity();

					city.seleCityName = json.getString("name");
					
					city.cityPicture = json.getString("image");
					Log.d(LOG_TAG,
							"------------------------city.cityPicture="+ json.getString("image") + "");
					citys.add(city);
				} catch (Exception e) {
				}

			}

		} catch (JSONException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}
		return citys;

	}
}
