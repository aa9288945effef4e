/*
 * Requests the mock test paper list and lets fastjson map the reply onto a PaperListBean.
 * Individual keys are not checked. Any exception returns the empty bean created at the start, with
 * result "0" and the error text in message.
 */
package com.pelnodex.logic;

import com.alibaba.fastjson.JSON;
import com.pelnodex.baseDao.Impl.QueryMockListServiceImpl;
import com.pelnodex.baseDao.QueryMockListService;
import com.pelnodex.bean.PaperListBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/**
 * 逻辑模拟列表 PaperList
 * 
 * */
public class QueryMockListLogic {
	private static final String PATHNAME = "serviceapp/rs/tdService/queryTestPaper";
	/**
	 * The log tag differs from the class name, so log filters must match this value.
	 */
	private static final String LOG_TAG = "QueryPaperListLogic";
	private QueryMockListService queryService = new QueryMockListServiceImpl();
	public PaperListBean queryMockList(JSONObject jsonObj) {
		PaperListBean paperList = new PaperListBean();
		try {
			String json = (String) queryService.queryMockList(
					"https://www.quiz-server.example/", PATHNAME, jsonObj);
			//将网络请求的字符串转为bean
			paperList = JSON.parseObject(json, PaperListBean.class);

		} catch (Exception e) {
			LogUtils.e(LOG_TAG , e.getMessage());
			paperList.setResult("0");
			paperList.setMessage("获取paperList异常" + e.getMessage());
			return paperList;
		}
		return paperList;
	}

}
