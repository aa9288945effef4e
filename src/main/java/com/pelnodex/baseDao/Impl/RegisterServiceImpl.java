/*
 * Implements RegisterService by forwarding URL, path and JSON object to HttpTools.CallService and
 * returning its result as is.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.RegisterService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class RegisterServiceImpl implements RegisterService {

	@Override
	public Object register(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}
}
