/*
 * Implements QueryFavorTreeService: one call to HttpTools.CallService with the received arguments,
 * whose return value is passed back unchanged.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryFavorTreeService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryFavorTreeServiceImpl implements QueryFavorTreeService {

	@Override
	public Object queryFavorTree(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
