/*
 * Fetches the teacher list by posting the caller's JSON to the teacherInfoList path, and maps the
 * reply onto a JsonTeacherInfoBean with fastjson. On any exception it returns a new bean with
 * result "0" and the exception text as its message.
 */
package com.pelnodex.logic;

import com.alibaba.fastjson.JSON;
import com.pelnodex.baseDao.ConnHttpService;
import com.pelnodex.baseDao.Impl.ConnHttpServiceImpl;
import com.pelnodex.bean.JsonTeacherInfoBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/** 
 * 老师列表信息
 */
public class TeacherListLogic {

	/**
	 * Log lines from this class appear under the tag TeacherConListLogic.
	 */
	private static final String LOG_TAG = "TeacherConListLogic";
	private ConnHttpService conn = new ConnHttpServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tuService/teacherInfoList";
	
	public JsonTeacherInfoBean getTeacherContent(JSONObject jsonObj){
		
		JsonTeacherInfoBean teacherInfoBean = new JsonTeacherInfoBean();
		
		try {
			String result = (String) conn.connHttp("https://www.exam-service.example/",
					PATHNAME, jsonObj);

			teacherInfoBean = JSON.parseObject(result, JsonTeacherInfoBean.class);

			// If parseObject gives back null, this toString throws a NullPointerException, and the
			// catch below builds the failure bean.
			LogUtils.e(LOG_TAG, "teacherInfoBean :::"+teacherInfoBean.toString());
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, e.getMessage());
			teacherInfoBean = new JsonTeacherInfoBean();
			teacherInfoBean.setResult("0");
			teacherInfoBean.setMessage("获取teacherInfoBean异常"+e.getMessage());
		}
		return teacherInfoBean;
		
	}
}
