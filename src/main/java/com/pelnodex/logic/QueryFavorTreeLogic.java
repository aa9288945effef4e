/*
 * Loads the user's collection tree from the service, reusing JsonTreeBankBean as the reply shape.
 * result and message are read first with org.json, which throws when either key is missing.
 * fastjson then rebuilds the bean from the full reply. Errors return a bean with result "0" and
 * the exception message appended.
 */
package com.pelnodex.logic;

import com.alibaba.fastjson.JSON;
import com.pelnodex.base.MApplication;
import com.pelnodex.baseDao.Impl.QueryFavorTreeServiceImpl;
import com.pelnodex.baseDao.QueryFavorTreeService;
import com.pelnodex.bean.JsonTreeBankBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/**
 * 获取收藏树
 * */
public class QueryFavorTreeLogic {
	private static final String PATHNAME = "serviceapp/rs/tdService/queryCollections";
	private static final String LOG_TAG = "QueryFavorTreeLogic";
	MApplication mApplication = MApplication.getInstance();
	private QueryFavorTreeService queryService = new QueryFavorTreeServiceImpl();
	public JsonTreeBankBean queryFavorTree(JSONObject jsonObj) {
		JsonTreeBankBean fbean = new JsonTreeBankBean();
		try {
			String json = (String) queryService.queryFavorTree(
					"https://www.quiz-server.example/", PATHNAME, jsonObj);
			JSONObject jsonobj = new JSONObject(json);
			// 返回信息
			fbean.setResult(jsonobj.getString("result"));
			fbean.setMessage(jsonobj.getString("message"));
			//将网络请求的字符串转为bean
			fbean = JSON.parseObject(json, JsonTreeBankBean.class);

		} catch (Exception e) {
			LogUtils.e(LOG_TAG , e.getMessage(), e);
			fbean.setResult("0");
			fbean.setMessage("获取收藏Tree异常" + e.getMessage());
			return fbean;
		}
		return fbean;
	}

}
