/*
 * Fetches the number of exam participants and returns it as a string. The caller's JSON goes to
 * the examNumber path, and the data object is parsed from the reply's data string. Any exception
 * returns "- -".
 */
package com.pelnodex.logic;

import com.pelnodex.baseDao.Impl.QueryTotalPeopleServiceImpl;
import com.pelnodex.baseDao.QueryTotalPeopleService;
import com.pelnodex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查看参与总人数
 */
public class QueryTotalPeopleLogic {

	private static final String LOG_TAG = "QueryTotalPeopleLogic";
	private QueryTotalPeopleService queryService = new QueryTotalPeopleServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tuService/examNumber";
	private String totalPeople;

	public String queryTotalPeople(JSONObject jsonObj) {

		Map<String, String> map = new HashMap<String, String>();

		try {

			String result = (String) queryService.queryTotalPeople(
					"https://www.exam-service.example/", PATHNAME, jsonObj);
			JSONObject object = new JSONObject(result);
			map.put("result", object.getString("result"));
			map.put("message", object.getString("message"));

			JSONObject objectData = new JSONObject(object.getString("data"));
			// examNumber is first taken as raw text, so a reply whose result is not "1" still
			// returns whatever text the server put there.
			totalPeople = objectData.getString("examNumber");
			if (object.getString("result").equals("1")) {
				// On success the value is read again as an int, so a non-numeric examNumber throws
				// and the method returns "- -".
				int examNumber = objectData.getInt("examNumber");
				totalPeople = String.valueOf(examNumber);
			}
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "查看参与人数异常" + e.getMessage());
			totalPeople = "- -";
		}
		return totalPeople;
	}
}
