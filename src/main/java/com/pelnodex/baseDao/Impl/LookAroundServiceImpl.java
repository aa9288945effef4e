/*
 * Implements LookAroundService by delegating to HttpTools.CallService with the same three
 * arguments, returning whatever it returns without inspecting it.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.LookAroundService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class LookAroundServiceImpl implements LookAroundService {

	@Override
	public Object lookAround(String urlSrt, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlSrt, pathName, jsonObj);
	}

}
