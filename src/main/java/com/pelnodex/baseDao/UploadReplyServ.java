/*
 * Hands all three arguments to HttpTools.CallService and returns that call's result with no
 * processing.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class UploadReplyServ {

	/*
	 * 回复提交
	 */
	public Object uploadReply(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
