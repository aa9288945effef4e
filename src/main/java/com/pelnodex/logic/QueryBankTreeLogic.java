/*
 * Loads the question bank tree from the service and converts the whole reply into a
 * JsonTreeBankBean. An org.json pass first checks that result and message exist, and fastjson then
 * builds the final bean from the same text. On any failure the caller gets a bean with result "0"
 * and an error message rather than an exception.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.pelnodex.base.MApplication;
import com.pelnodex.baseDao.Impl.QueryBankTreeServiceImpl;
import com.pelnodex.baseDao.QueryBankTreeService;
import com.pelnodex.bean.JsonTreeBankBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/**
 * 获取题库树
 * */
public class QueryBankTreeLogic {
	private static final String PATHNAME = "serviceapp/rs/tdService/queryTestdatabase";
	private static final String LOG_TAG = "QueryBankTreeLogic";
	MApplication mApplication = MApplication.getInstance();
	private QueryBankTreeService queryService = new QueryBankTreeServiceImpl();
	public JsonTreeBankBean queryBankTree(JSONObject jsonObj) {
		JsonTreeBankBean bbean = new JsonTreeBankBean();
		try {
			// The two timestamps bracket the network call, and their difference is the round trip
			// in milliseconds. For example, readings of 900 and 1200 mean 300 ms.
			LogUtils.e(LOG_TAG, "网络请求前--------"+System.currentTimeMillis());
			String json = (String) queryService.queryBankTree(
					"https://www.quiz-server.example/", PATHNAME, jsonObj);
			LogUtils.e(LOG_TAG, "网络请求后--------"+System.currentTimeMillis());
			JSONObject jsonobj = new JSONObject(json);
			// 返回信息
			bbean.setResult(jsonobj.getString("result"));
			bbean.setMessage(jsonobj.getString("message"));
			//将网络请求的字符串转为bean
			bbean = JSON.parseObject(json, JsonTreeBankBean.class);
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			// This overwrites whatever result and message were set before the failure.
			bbean.setResult("0");
			bbean.setMessage("获取题库信息异常" + e.getMessage());
			return bbean;
		}
		return bbean;
	}

}
