/*
 * Fetches a list of questions and maps the JSON reply to a QuestionListBean with fastjson.
 * Timestamps logged around the request give the network time in milliseconds. After parsing, the
 * raw reply and the bean's text form are also logged. Errors come back as a bean with result "0"
 * rather than as an exception.
 */
package com.pelnodex.logic;

import com.alibaba.fastjson.JSON;
import com.pelnodex.baseDao.Impl.QueryQuestionsServiceImpl;
import com.pelnodex.baseDao.QueryQuestionsService;
import com.pelnodex.bean.QuestionListBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/**
 * 获取题目list
 * */
public class QueryQuestionsLogic {
	private static final String PATHNAME = "serviceapp/rs/tdService/queryQuestions";
	private static final String LOG_TAG = "QueryQuestionsLogic";
	private QueryQuestionsService queryService = new QueryQuestionsServiceImpl();
	public QuestionListBean queryQuestions(JSONObject jsonObj) {
		QuestionListBean qbean = new QuestionListBean();
		try {

			LogUtils.e(LOG_TAG, "查看题目网络请求前--------"+System.currentTimeMillis());
			String json = (String) queryService.queryQuestions(
					"https://www.quiz-server.example/", PATHNAME, jsonObj);
			
			LogUtils.e(LOG_TAG, "查看题目网络请求后--------"+System.currentTimeMillis());
			
			//将网络请求字符串转化为Bean
			qbean = JSON.parseObject(json, QuestionListBean.class);
			LogUtils.e("返回题目list字符串", json.toString());
			LogUtils.e("返回题目listbean", qbean.toString());
		} catch (Exception e) {
			LogUtils.e(LOG_TAG , e.getMessage(), e);
			// These are set on the empty bean created at the start of the method, so no server
			// fields accompany the error.
			qbean.setResult("0");
			qbean.setMessage("获取题目list信息异常" + e.getMessage());
			return qbean;
		}
		return qbean;
	}

}
