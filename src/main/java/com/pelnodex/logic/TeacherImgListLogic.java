/*
 * Fetches the list of teacher image URLs, sending an empty request object. The reply's result and
 * message are copied into a map. On result "1" the data.teacherImageList array is copied into a
 * String array under teacherImageList. Any other result stores an empty string under that key, so
 * callers must check its type before they cast it.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.ConnHttpService;
import com.pelnodex.baseDao.Impl.ConnHttpServiceImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherImgListLogic {
	private static final String TAG = "TeacherImgListLogic";
	private ConnHttpService conn = new ConnHttpServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tuService/teacherImageList";
	private String[] urls;
	private Map<String, Object> map;

	public Map<String, Object> getTeacherImageUrl() {

		// map and urls are fields that each call replaces, so every call returns a new map.
		map = new HashMap<String, Object>();

		try {

			JSONObject jsonObject = new JSONObject();
			String result = (String) conn.connHttp("https://www.exam-service.example/",
					PATHNAME, jsonObject);
			Log.i(TAG, result);

			JSONObject obj = new JSONObject(result);
			map.put("result", obj.getString("result"));
			map.put("message", obj.getString("message"));

			// data is read before the result check, so a failure reply without data throws and
			// takes the catch path instead of storing the empty string.
			JSONObject objdata = obj.getJSONObject("data");
			if (obj.getString("result").equals("1")) {

				if (objdata != null) {
					JSONArray jsonArray = objdata.getJSONArray("teacherImageList");

					urls = new String[jsonArray.length()];

					for (int i = 0; i < jsonArray.length(); i++) {
						urls[i] = jsonArray.getString(i);
					}

					map.put("teacherImageList", urls);
				}
			}else{
				map.put("teacherImageList", "");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			Log.i(TAG, "老师图片获取异常");
			// The catch overwrites result and message with "0" and a fixed text. teacherImageList
			// is absent because the exception comes before it is stored.
			map.put("result", "0");
			map.put("message", "老师图片获取异常");
		}
		return map;
	}

}
