/*
 * Logs in without an account by calling LookAroundService and maps the reply onto a UserBean. The
 * bean's result and message mirror the server's, and user fields are filled only when result is
 * "1". On any exception the bean carries result "0" and the exception text, so the method never
 * returns null.
 */
package com.pelnodex.logic;

import com.pelnodex.baseDao.Impl.LookAroundServiceImpl;
import com.pelnodex.baseDao.LookAroundService;
import com.pelnodex.bean.UserBean;
import com.pelnodex.http.HttpUrlParams;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

/**
 * 随便看看
 * 
 */
public class LookAroundLogic {

	private LookAroundService queryService;
	private static final String PATHNAME = HttpUrlParams.LOOK_AROUND;
	private static final String LOG_TAG = "LookAroundLogic";

	public LookAroundLogic() {
		queryService = new LookAroundServiceImpl();
	}

	public UserBean lookAround(JSONObject jsonObj) {
		UserBean userBean = new UserBean();
		try {
			String str = (String) queryService.lookAround(HttpUrlParams.HOST,
					PATHNAME, jsonObj);
			LogUtils.e(LOG_TAG, "获取解析返回str" + str);
			JSONObject json = new JSONObject(str);
			userBean.setResult(json.getString("result"));
			userBean.setMessage(json.getString("message"));
			// Only a success reply is expected to carry data.userInfo. Each getString below throws
			// on a missing key, which sends control to the catch and overwrites result with "0"
			// even though some fields may already be set.
			if (json.getString("result").equals("1")) {
				JSONObject json1 = new JSONObject(json.getString("data"));
				JSONObject json2 = new JSONObject(json1.getString("userInfo"));
				userBean.setSex(json2.getString("sex"));
				userBean.setThirdPartyLoginType(json2.getString("thirdPartyLoginType"));
				userBean.setUserId(json2.getString("userId"));
				userBean.setCurrentExamType(json2.getString("currentExamType"));
				userBean.setPicUrl(json2.getString("picUrl"));
				userBean.setPassword(json2.getString("password"));
				userBean.setTotalPoint(json2.getString("totalPoint"));
				userBean.setMobilePhone(json2.getString("mobilePhone"));
				userBean.setMajor(json2.getString("major"));
				userBean.setCreateTime(json2.getString("createTime"));
				// The JSON key is lowercase nickname, while the setter is setNickName.
				userBean.setNickName(json2.getString("nickname"));
				userBean.setThirdPartyLoginId(json2.getString("thirdPartyLoginId"));
				userBean.setSchoolName(json2.getString("schoolName"));
				userBean.setAge(json2.getString("age"));
				userBean.setEmail(json2.getString("email"));
			}
		} catch (Exception e) {
			LogUtils.e(LOG_TAG, e.getMessage());
			userBean.setResult("0");
			userBean.setMessage("获取解析异常"+e.getMessage());
		}
		return userBean;
	}

}
