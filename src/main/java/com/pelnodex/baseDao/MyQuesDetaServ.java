/*
 * Forwards its URL, path name and JSON object to HttpTools.CallService and returns its result as
 * an Object to cast.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class MyQuesDetaServ {
	/*
	 * 提问查询中提问详情界面的data查询
	 */
	public Object myQuesDetai(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
