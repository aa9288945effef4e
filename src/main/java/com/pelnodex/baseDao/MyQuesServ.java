/*
 * Hands its three arguments unchanged to HttpTools.CallService and returns whatever that call
 * returns.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class MyQuesServ {
	/*
	 * 提问查询界面的初始化数据
	 */
	public Object myQues(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
