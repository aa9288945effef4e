/*
 * Forwards all three arguments to HttpTools.CallService and returns that call's result unchanged.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class MyReplyServ {
	/*
	 * 回复查询界面的初始化数据
	 */
	public Object myReply(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
