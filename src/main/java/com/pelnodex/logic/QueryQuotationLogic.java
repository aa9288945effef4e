/*
 * Fetches a famous saying from the service and maps it onto a JsonQuotationBean with fastjson,
 * returning a bean with result "0" on any error.
 */
package com.pelnodex.logic;

import com.alibaba.fastjson.JSON;
import com.pelnodex.baseDao.Impl.QueryQuotationServiceImpl;
import com.pelnodex.baseDao.QueryQuotationService;
import com.pelnodex.bean.JsonQuotationBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/**
 * 查看名人名言
 * */
public class QueryQuotationLogic {
	private static final String PATHNAME = "serviceapp/rs/tuService/famousSayings";
	private static final String LOG_TAG = "QueryQuotationLogic";
	/**
	 * Kept as a field that each call replaces, so after a call returns the instance holds that
	 * call's result.
	 */
	private JsonQuotationBean bean;
	private QueryQuotationService queryService = new QueryQuotationServiceImpl();
	public JsonQuotationBean queryQuotation(JSONObject jsonObj) {
		bean = new JsonQuotationBean();
		try {
			String str = (String) queryService.queryQuotation(
					"https://www.quiz-server.example/", PATHNAME, jsonObj);
			 bean = JSON.parseObject(str,JsonQuotationBean.class);

		} catch (Exception e) {
			LogUtils.e(LOG_TAG ,"查看名人名言异常"+ e.getMessage());
			bean.setResult("0");
			// Unlike the other logic classes, this message leaves out the exception text, which
			// appears only in the log.
			bean.setMessage("获取名人名言异常");
			return bean;
		}
		return bean;
	}


}
