/*
 * Implements QueryMockListService by delegating to HttpTools.CallService with the same URL, path
 * and JSON object, returning its result untouched.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryMockListService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryMockListServiceImpl implements QueryMockListService {

	@Override
	public Object queryMockList(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
