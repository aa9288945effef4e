/*
 * Asks the exam service how many days remain before the exam and returns that count as a string.
 * queryRemainDays posts the caller's JSON to the examDeadlineDays path and parses the reply. When
 * result is "1" it reads data.examDeadlineDays; any other result, or any exception, yields "-1".
 */
package com.pelnodex.logic;

import com.pelnodex.baseDao.Impl.QueryRemainDaysServiceImpl;
import com.pelnodex.baseDao.QueryRemainDaysService;
import com.pelnodex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查看距离考试倒计时天数
 */

public class QueryRemainDaysLogic {

	private static final String LOG_TAG = "QueryRemainDaysLogic";
	private QueryRemainDaysService queryService = new QueryRemainDaysServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tdService/examDeadlineDays";
	private String remainDays;

	public String queryRemainDays(JSONObject jsonObj) {

		Map<String, String> map = new HashMap<String, String>();

		try {

			String result = (String) queryService.queryRemainDays(
					"https://www.exam-service.example/", PATHNAME, jsonObj);
			JSONObject object = new JSONObject(result);
			map.put("result", object.getString("result"));
			map.put("message", object.getString("message"));

			// The data field is read as a string and parsed again, so a reply without data throws
			// and falls to "-1" even when result is "1".
			JSONObject objectData = new JSONObject(object.getString("data"));

			if (object.getString("result").equals("1")) {
				remainDays = objectData.getString("examDeadlineDays");
			} else {
				remainDays = "-1";
			}
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "查看考试倒计时异常" + e.getMessage());
			remainDays = "-1";
		}
		return remainDays;
	}

}
