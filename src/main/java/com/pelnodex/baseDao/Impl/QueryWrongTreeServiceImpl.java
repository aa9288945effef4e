/*
 * Implements QueryWrongTreeService as a direct pass-through to HttpTools.CallService, so its
 * result is exactly what that call returns.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryWrongTreeService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryWrongTreeServiceImpl implements QueryWrongTreeService {

	@Override
	public Object queryWrongTree(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}
}
