/*
 * Requests a verification code through GetVerifyCodeService and returns the parsed reply as a
 * JSONObject, without pulling out any fields.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.GetVerifyCodeService;
import com.pelnodex.baseDao.Impl.GetVerifyCodeServiceImpl;
import com.pelnodex.http.HttpUrlParams;
import com.pelnodex.utils.LogUtils;

import org.json.JSONObject;

public class GetVerifyCodeLogic {
	
	private static final String TAG = "GetVerifyCodeLogic";
	
	private GetVerifyCodeService getVerifyCodeService;

	public GetVerifyCodeLogic() {
		getVerifyCodeService = new GetVerifyCodeServiceImpl();
	}

	public  JSONObject getVerifyCode(JSONObject jsonObj) {
		
		   // Stays null if the call, the String cast or the parse fails, so callers must check for
		   // null before reading fields.
		   JSONObject json = null;
		   
		try {

			String jsonStr = (String) getVerifyCodeService.getVerifyCode(HttpUrlParams.HOST, HttpUrlParams.GET_VERIFY_CODE,
					jsonObj);
			LogUtils.e(TAG, "请求验证码返回的json------>"+jsonStr);
			 json = new JSONObject(jsonStr);
		} catch (Exception e) {
			Log.i(TAG, e.getMessage(),e);
		}
		
		return json;
	}
	

}
