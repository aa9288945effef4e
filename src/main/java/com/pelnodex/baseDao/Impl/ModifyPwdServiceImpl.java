/*
 * Implements ModifyPwdService: the URL, the newPath argument and the JSON object go unchanged to
 * HttpTools.CallService, and its result is returned directly.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.ModifyPwdService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class ModifyPwdServiceImpl implements ModifyPwdService {

	@Override
	public Object modifyPasswd(String urlStr, String newPath, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, newPath, jsonObj);
	}

}
