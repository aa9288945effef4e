/*
 * Implements UnSolveServ by delegating to HttpTools.CallService with the received arguments and
 * returning its result untouched.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.UnSolveServ;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class UnSolveServImpl implements UnSolveServ {
	@Override
	public Object unSolve(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
