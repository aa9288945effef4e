/*
 * Submits a question-bank paper by posting the caller's JSON to the submitPaper path. It maps the
 * whole reply onto a JsonBankResultBean with fastjson.
 */
package com.pelnodex.logic;

import com.alibaba.fastjson.JSON;
import com.pelnodex.baseDao.Impl.SubmitQuestionsServiceImpl;
import com.pelnodex.baseDao.SubmitQuestionsService;
import com.pelnodex.bean.JsonBankResultBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

public class SubmitBankQuestionsLogic {
	
	private static final String LOG_TAG = "SubmitBankQuestionsLogic";
	private SubmitQuestionsService submitService = new SubmitQuestionsServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tdService/submitPaper";

	public JsonBankResultBean submitBankQuestions(JSONObject jsonObj) {

		JsonBankResultBean bankBean = new JsonBankResultBean();

		try {

			String result = (String) submitService.submitQuestions(
					"https://www.exam-service.example/", PATHNAME, jsonObj);
			LogUtils.e(LOG_TAG, "返回json"+result);
			bankBean = JSON.parseObject(result,JsonBankResultBean.class);
			
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, e.getMessage(),e);
			// The assignment above never happened on this path, so the bean created before the try
			// is still in place. The caller gets it with result "0" and the exception text as its
			// message.
			bankBean.setResult("0");
			bankBean.setMessage("提交题库试卷异常"+ e.getMessage());
		}
		return bankBean;
	}

}
