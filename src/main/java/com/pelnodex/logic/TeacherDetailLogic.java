/*
 * Fetches one teacher's details by posting the caller's JSON to the teacherDetail path through the
 * generic HTTP service. It maps the reply onto a JsonTeacherDetailBean with fastjson.
 */
package com.pelnodex.logic;

import com.alibaba.fastjson.JSON;
import com.pelnodex.baseDao.ConnHttpService;
import com.pelnodex.baseDao.Impl.ConnHttpServiceImpl;
import com.pelnodex.bean.JsonTeacherDetailBean;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/** 
 * 老师详细
 */

public class TeacherDetailLogic {

	private static final String LOG_TAG = "TeacherDetailLogic";
	private ConnHttpService conn = new ConnHttpServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tuService/teacherDetail";
	
	public JsonTeacherDetailBean getTeacherDetail(JSONObject jsonObj){
		
		
		JsonTeacherDetailBean teacherDetailBean = new JsonTeacherDetailBean();
		
		try {
			String result = (String) conn.connHttp("https://www.exam-service.example/",
					PATHNAME, jsonObj);

			teacherDetailBean = JSON.parseObject(result, JsonTeacherDetailBean.class);
			
			// If parseObject gives back null, this toString throws a NullPointerException, and the
			// catch below turns it into the failure bean.
			LogUtils.e(LOG_TAG, "teacherDetailBean :::"+teacherDetailBean.toString());
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, e.getMessage());
			// A new bean with result "0" and the exception text is built, so this path returns a
			// bean rather than null.
			teacherDetailBean = new JsonTeacherDetailBean();
			teacherDetailBean.setResult("0");
			teacherDetailBean.setMessage("获取teacherDetailBean异常"+e.getMessage());
		}
		return teacherDetailBean;
		
	}
}
