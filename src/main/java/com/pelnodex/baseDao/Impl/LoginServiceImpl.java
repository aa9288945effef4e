/*
 * Implements LoginService by forwarding the URL, path and JSON object to HttpTools.CallService;
 * callers get its result back as an Object to cast.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.LoginService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class LoginServiceImpl implements LoginService {

	@Override
	public Object httpLogin(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}
}
