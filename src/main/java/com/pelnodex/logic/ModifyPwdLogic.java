/*
 * Requests a password change through ModifyPwdService. Returns a map holding the server's result
 * and message strings, or null when the request, the cast or the parse fails.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.Impl.ModifyPwdServiceImpl;
import com.pelnodex.baseDao.ModifyPwdService;
import com.pelnodex.http.HttpUrlParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ModifyPwdLogic {
	
	private static final String LOG_TAG = "ModifyPwdLogic";

	private ModifyPwdService modifyPwdService;

	public ModifyPwdLogic() {
		modifyPwdService = new ModifyPwdServiceImpl();
	}

	public Map<Object, Object> modifyPasswd(JSONObject jsonObj) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		try {
			// Host and path both come straight from HttpUrlParams; unlike the other logic classes,
			// there is no PATHNAME field here.
			String jsonStr = (String) modifyPwdService.modifyPasswd(HttpUrlParams.HOST, HttpUrlParams.MODIFY_PWD,
					jsonObj);
			Log.e(LOG_TAG, "请求修改密码json"+jsonStr);
				JSONObject json = new JSONObject(jsonStr);
				map.put("result", json.getString("result"));
				map.put("message", json.getString("message"));
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			map.put("result", "0");
			map.put("message", "请求失败");
			map=null;
		}
		return map;
	}

}
