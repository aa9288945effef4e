/*
 * Fetches the exam participant count. examPeople calls ExamPeopleServ, copies result and message
 * into a map and adds examNumber, which parseTotalPage reads from the nested data object. Returns
 * null if the reply is missing or malformed.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.ExamPeopleServ;
import com.pelnodex.http.HttpUrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参考人数
 * 
 */
public class ExamPeopleLogic {
	private static final String LOG_TAG = "ExamPeopleLogic";
	private ExamPeopleServ serv;
	private static final String PATHNAME = HttpUrlParams.QUERY_TOTAL_PEOPLE;

	public ExamPeopleLogic() {
		serv = new ExamPeopleServ();
	}

	public Map<Object, Object> examPeople(JSONObject jsonObj) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		try {
			String jsonStr = (String) serv.examPeople(HttpUrlParams.HOST, PATHNAME, jsonObj);
			Log.e(LOG_TAG, "考试人数------json：" + jsonStr);
			JSONObject json = new JSONObject(jsonStr);
			map.put("result", json.getString("result"));
			map.put("message", json.getString("message"));
			map.put("examNumber", parseTotalPage(json.getString("data")));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			Log.d(LOG_TAG, "参数异常");
			map = null;
		}
		return map;
	}

	/**
	 * Despite its name, reads the integer examNumber from the data string. If data is not an
	 * object or lacks that key, it logs the error and returns 0.
	 */
	private int parseTotalPage(String data) {
		int totalPage = 0;
		try {
			JSONObject jsonObject = new JSONObject(data);
			totalPage = jsonObject.getInt("examNumber");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return totalPage;
	}



}
