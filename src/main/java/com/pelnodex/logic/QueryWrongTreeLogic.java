/*
 * Fetches the user's wrong-question tree and returns it as a JsonTreeWrongBean. The reply is first
 * checked with org.json for result and message, then mapped whole onto the bean with fastjson. On
 * any exception the bean gets result "0" and a message that carries the exception text.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelnodex.base.MApplication;
import com.pelnodex.baseDao.Impl.QueryWrongTreeServiceImpl;
import com.pelnodex.baseDao.QueryWrongTreeService;
import com.pelnodex.bean.JsonTreeWrongBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

public class QueryWrongTreeLogic {
	private static final String LOG_TAG = "QueryWrongTreeLogic";
	private QueryWrongTreeService queryService = new QueryWrongTreeServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tdService/errorQuestions";
	MApplication mApplication = MApplication.getInstance();
	public JsonTreeWrongBean queryWrongTree(JSONObject jsonObj) {

		JsonTreeWrongBean wrongTreeBean = new JsonTreeWrongBean();

		try {

			String result = (String) queryService.queryWrongTree(
					"https://www.exam-service.example/", PATHNAME, jsonObj);
			JSONObject object = new JSONObject(result);
			// Reading both keys here makes a reply without result or message throw before fastjson
			// runs. The values set here are replaced by the bean that the next line builds.
			wrongTreeBean.setResult(object.getString("result"));
			wrongTreeBean.setMessage(object.getString("message"));
			wrongTreeBean = JSON.parseObject(result, JsonTreeWrongBean.class);
			LogUtils.e(LOG_TAG, wrongTreeBean.toString());
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			// If fastjson threw, the variable still holds the first bean with the values set
			// above, and these calls overwrite them.
			wrongTreeBean.setResult("0");
			wrongTreeBean.setMessage("获取错题Tree异常"+e.getMessage());
		}
		return wrongTreeBean;
	}
}
