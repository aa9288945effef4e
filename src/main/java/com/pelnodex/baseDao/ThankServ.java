/*
 * Forwards its three arguments unchanged to HttpTools.CallService and returns whatever that call
 * returns.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class ThankServ {

	/*
	 * 开启感谢答案界面的功能
	 */
	public Object thank(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
