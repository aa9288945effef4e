/*
 * Asks the service for the user's answer accuracy and returns it as display text. The value comes
 * from data.userCorrectRate. Failures yield the text "- -" instead of throwing.
 */
package com.pelnodex.logic;

import com.pelnodex.baseDao.Impl.QueryCorrectRateServiceImpl;
import com.pelnodex.baseDao.QueryCorrectRateService;
import com.pelnodex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 查看用户答案正确率的逻辑操作
 * 
 */
public class QueryCorrectRateLogic {
	private static final String PATHNAME = "serviceapp/rs/tdService/userCorrectRate";
	private static final String LOG_TAG = "QueryCorrectRate";
	private QueryCorrectRateService queryService = new QueryCorrectRateServiceImpl();
	/**
	 * Holds the last value returned, so the instance keeps it between calls.
	 */
	private String correctRate;

	public String queryCorrectRate(JSONObject jsonObj) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			String json = (String) queryService.queryCorrectRate(
					"https://www.quiz-server.example/", PATHNAME, jsonObj);
			JSONObject jsonobj = new JSONObject(json);
			// 返回信息
			map.put("result", jsonobj.getString("result"));
			map.put("message", jsonobj.getString("message"));
			JSONObject jdJsonObject = new JSONObject(jsonobj.getString("data"));
			correctRate = jdJsonObject.getString("userCorrectRate");
			// Only when result is "1" is the value read again as a double and turned back into
			// text. A server value of 1 therefore becomes "1.0", while 0.85 stays "0.85". For
			// other results the raw string is returned. A value that is not numeric throws here
			// and yields "- -".
			if (jsonobj.getString("result").equals("1")) {
				correctRate = jdJsonObject.getDouble("userCorrectRate") + "";
			}
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "查看用户答题正确率异常" + e.getMessage());
			correctRate = "- -";
			return correctRate;
		}
		return correctRate;
	}

}
