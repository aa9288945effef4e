/*
 * Implements QueryTotalCountService by forwarding URL, path and JSON object to
 * HttpTools.CallService, adding no checks and returning its result directly.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryTotalCountService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryTotalCountServiceImpl implements QueryTotalCountService {

	@Override
	public Object queryTotalCount(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
