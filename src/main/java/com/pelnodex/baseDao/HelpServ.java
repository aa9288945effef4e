/*
 * Passes the URL, path name and JSON object straight to HttpTools.CallService and returns its
 * result untouched.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class HelpServ {
	/*
	 * 帮助界面的初始化数据查询.
	 */
	public Object help(String urlStr, String pathName, JSONObject jsonObj){
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}
}
