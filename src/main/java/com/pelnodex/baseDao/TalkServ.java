/*
 * Hands the URL, path name and JSON object to HttpTools.CallService and returns its result
 * untouched.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class TalkServ {
	/*
	 * 有问必答提交数据的功能
	 */
	public Object talk(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
