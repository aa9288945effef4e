/*
 * Submits a mock exam paper to the same submitPaper path that the question-bank submission uses,
 * but maps the reply onto JsonMockResultBean. On failure it returns a fresh bean with result "0"
 * and a message that holds the exception text.
 */
package com.pelnodex.logic;

import com.alibaba.fastjson.JSON;
import com.pelnodex.baseDao.Impl.SubmitQuestionsServiceImpl;
import com.pelnodex.baseDao.SubmitQuestionsService;
import com.pelnodex.bean.JsonMockResultBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/**
 * 提交真题模考试卷
 */

public class SubmitMockQuestionsLogic { 
	
	private static final String LOG_TAG = "SubmitMockQuestionsLogic";
	private SubmitQuestionsService submitService = new SubmitQuestionsServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tdService/submitPaper";

	public JsonMockResultBean submitMockQuestions(JSONObject jsonObj) {

		JsonMockResultBean mockresultBean = new JsonMockResultBean();

		try {

			String result = (String) submitService.submitQuestions(
					"https://www.exam-service.example/", PATHNAME, jsonObj);
			LogUtils.e(LOG_TAG, "真题模考交卷返回str"+result);
			// fastjson fills the bean by matching the reply's field names. A reply that is not
			// valid JSON throws and lands in the catch.
			mockresultBean = JSON.parseObject(result,JsonMockResultBean.class);
			
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, "真题模考交卷异常"+e.getMessage(),e);
			mockresultBean = new JsonMockResultBean();
			mockresultBean.setResult("0");
			mockresultBean.setMessage("真题模考交卷异常" + e.getMessage());
		}
		return mockresultBean;
	}

}
