/*
 * Registers a mobile client by posting the caller's JSON to the registerMobileClient path, and
 * returns the reply's result and message in a map under those keys.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.Impl.RegisterServiceImpl;
import com.pelnodex.baseDao.RegisterService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterLogic {

	private static final String LOG_TAG = "RegisterLogic";
	private RegisterService registerService = new RegisterServiceImpl();
	private static final String PATHNAME = "serviceapp/rs/tuService/registerMobileClient";

	public Map<String, String> register(JSONObject jsonObj) {

		Map<String, String> map = new HashMap<String, String>();

		try {

			String result = (String) registerService.register(
					"https://www.exam-service.example/", PATHNAME, jsonObj);
			Log.e(LOG_TAG, "请求验证码json" + result);
			JSONObject object = new JSONObject(result);
			map.put("result", object.getString("result"));
			map.put("message", object.getString("message"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			// Callers must check for null, because any exception returns null instead of a map,
			// including a reply without result or message.
			map = null;
		}
		return map;
	}

}
