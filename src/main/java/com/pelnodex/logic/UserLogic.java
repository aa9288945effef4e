/*
 * Logs a user in through LoginService and builds a UserBean from the reply. The call is timed, and
 * an empty reply after at least ten seconds gives a slow-network bean. Any other outcome is
 * parsed, and the profile fields are copied only when result is "1". Every exception is caught and
 * turned into a connection-error bean, so login never returns null.
 */
package com.pelnodex.logic;

import android.text.TextUtils;
import android.util.Log;

import com.pelnodex.baseDao.Impl.LoginServiceImpl;
import com.pelnodex.baseDao.LoginService;
import com.pelnodex.bean.UserBean;

import org.json.JSONObject;

public class UserLogic {
	private static final String LOG_TAG = "UserLogic";

	private static final String PATHNAME = "serviceapp/rs/tuService/loginMobileClient";
	/**
	 * Reassigned on every path before it is returned, so each call gets a new bean.
	 */
	private UserBean userBean;
	
	private LoginService loginService = new LoginServiceImpl();
	public UserBean login(JSONObject json) {
		
		try {
             long firstTime = System.currentTimeMillis();
			 String result = (String) loginService.httpLogin("https://www.app.example/", PATHNAME, json);
              long secondTime = System.currentTimeMillis();
              //登录耗时超过10秒且结果为空时，提示用户网络缓慢
               if(secondTime - firstTime >= 10*1000 && TextUtils.isEmpty(result)){
            	   // For example, an empty reply after 12000 ms lands here with result "0".
            	   userBean = new UserBean();
            	   userBean.setResult("0");
   			       userBean.setMessage("网络缓慢，稍后重试");
   			    return userBean;
            	   
               }else{
			       userBean = new UserBean();
			      // An empty or null reply that arrives in under ten seconds makes this
			      // constructor throw. For example, an empty reply after 3000 ms ends in the catch
			      // with the connection-error message, not the slow-network one.
			      JSONObject object = new JSONObject(result);
			   
			       userBean.setResult(object.getString("result"));
			       userBean.setMessage(object.getString("message"));
			       if(object.getString("result").equals("1")) {
			       
			      // data and userInfo are read as strings and parsed again, which accepts either
			      // nested objects or JSON text.
			      JSONObject json1 = new JSONObject(object.getString("data"));
			      JSONObject json2 = new JSONObject(json1.getString("userInfo"));
				//保存用户信息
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
					// The server key is nickname in lower case; the bean setter is setNickName.
					userBean.setNickName(json2.getString("nickname"));
					userBean.setThirdPartyLoginId(json2.getString("thirdPartyLoginId"));
					userBean.setSchoolName(json2.getString("schoolName"));
					userBean.setAge(json2.getString("age"));
					userBean.setEmail(json2.getString("email"));
			       }
			     
			      
			       return userBean;
			      
               }
		} catch (Exception e) {
			// Any missing profile key after a "1" result also ends here. The partly filled bean is
			// dropped and replaced with result "0".
			Log.e(LOG_TAG, "登录失败", e);
			userBean = new UserBean();
			userBean.setResult("0");
			userBean.setMessage("连接服务器异常");
			return userBean;
		}

	
	}
}
