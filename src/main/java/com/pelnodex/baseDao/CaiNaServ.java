/*
 * Hands all three arguments unchanged to HttpTools.CallService and returns whatever that call
 * returns.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class CaiNaServ {
	/*
	 * 开启采纳答案的功能
	 */
	public Object caiNa(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
