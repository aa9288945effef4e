/*
 * Implements SeleCityTypeServ with two methods whose bodies are the same HttpTools.CallService
 * call, so for equal arguments they do exactly the same thing; only the path name and JSON body
 * callers pass can differ.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.SeleCityTypeServ;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class SeleCityTypeServImpl implements SeleCityTypeServ {

	@Override
	public Object seleCityType(String urlStr, String pathName, JSONObject json) {
		return HttpTools.CallService(urlStr, pathName, json);
	}

	@Override
	public Object saveCityType(String urlStr, String pathName, JSONObject json) {
		return HttpTools.CallService(urlStr, pathName, json);
	}

}
