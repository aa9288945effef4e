/*
 * Sends the URL string, the second argument and the JSON object unchanged to HttpTools.CallService
 * and returns its result.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class PhotoUpServ {
	/*
	 * 上传头像的底层
	 */

	public Object photoUp(String urlStr, String pathOrurl, JSONObject jsonObj) {

		return HttpTools.CallService(urlStr, pathOrurl, jsonObj);
	}

}
