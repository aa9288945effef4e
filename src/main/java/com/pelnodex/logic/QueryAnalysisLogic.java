/*
 * Requests the answer analysis for a question and maps the JSON reply straight onto a
 * JsonAnalysisBean with fastjson. Failures never reach the caller as exceptions. Instead the
 * caller gets a bean with result "0" and the exception text in its message.
 */
package com.pelnodex.logic;

import com.alibaba.fastjson.JSON;
import com.pelnodex.baseDao.Impl.QueryAnalysisServiceImpl;
import com.pelnodex.baseDao.QueryAnalysisService;
import com.pelnodex.bean.JsonAnalysisBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/**
 * 获取答案解析信息
 * 
 */
public class QueryAnalysisLogic {
	private static final String PATHNAME = "serviceapp/rs/tdService/answerAnalytical";
	private static final String LOG_TAG = "QueryAnalysisLogic";
	private QueryAnalysisService queryService = new QueryAnalysisServiceImpl();

	public JsonAnalysisBean queryAnalysis(JSONObject jsonObj) {
		JsonAnalysisBean abean = new JsonAnalysisBean();
		try {
			String str = (String) queryService.queryAnalysis(
					"https://www.quiz-server.example/", PATHNAME, jsonObj);
			LogUtils.e(LOG_TAG, "获取解析返回str" + str);
			// This replaces the empty bean created above, so on success only the fields parsed
			// from the server reply are set.
			abean = JSON.parseObject(str,
					JsonAnalysisBean.class);

		} catch (Exception e) {
			LogUtils.e(LOG_TAG, e.getMessage());
			abean.setResult("0");
			abean.setMessage("获取解析异常" + e.getMessage());
			return abean;
		}
		return abean;
	}
}
