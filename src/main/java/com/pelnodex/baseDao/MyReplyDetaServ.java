/*
 * Passes the URL string, path name and JSON object straight to HttpTools.CallService and returns
 * its result without inspecting it.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class MyReplyDetaServ {
	/*
	 * 回复查询中回复详情界面的data查询
	 */
	public Object myReplyDetai(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
