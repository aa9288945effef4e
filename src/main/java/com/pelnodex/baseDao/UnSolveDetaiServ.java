/*
 * Passes the URL string, path name and JSON object straight to HttpTools.CallService and returns
 * its result as an Object.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class UnSolveDetaiServ {
	/*
	 * 提问查询中未解决界面的解决首先传的数据
	 */
	public Object unSolveDetai(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
