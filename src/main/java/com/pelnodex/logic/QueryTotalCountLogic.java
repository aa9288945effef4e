/*
 * Fetches how many questions the user has answered and returns the count as display text. The
 * caller's JSON goes to the userAnswerQuestionNumber path. When result is "1" the integer
 * data.answerQuestionNumber becomes text, so 37 becomes "37". Any other result, or any exception,
 * gives the placeholder "- -".
 */
package com.pelnodex.logic;

import com.pelnodex.baseDao.Impl.QueryTotalCountServiceImpl;
import com.pelnodex.baseDao.QueryTotalCountService;
import com.pelnodex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 
 * 查看已答题数
 */

public class QueryTotalCountLogic {

	private static final String LOG_TAG = "QueryTotalCountLogic";
	private QueryTotalCountService queryService = new QueryTotalCountServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tdService/userAnswerQuestionNumber";
	private String totalCount;

	public String queryTotalCount(JSONObject jsonObj) {

		Map<String, String> map = new HashMap<String, String>();

		try {

			String result = (String) queryService.queryTotalCount(
					"https://www.exam-service.example/", PATHNAME, jsonObj);
			JSONObject object = new JSONObject(result);
			map.put("result", object.getString("result"));
			map.put("message", object.getString("message"));


			if (object.getString("result").equals("1")) {
				// Data is read only on the success branch, so a failure reply that lacks data
				// returns "- -" without throwing.
				JSONObject objectData = object.getJSONObject("data");
				int answerQuestionNumber = objectData.getInt("answerQuestionNumber");
				totalCount = String.valueOf(answerQuestionNumber);
			} else {
				totalCount = "- -";
			}
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "查看已答题数异常" + e.getMessage());
			totalCount = "- -";
		}
		return totalCount;
	}

}
