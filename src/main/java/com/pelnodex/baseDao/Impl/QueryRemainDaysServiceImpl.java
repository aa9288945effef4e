/*
 * Implements QueryRemainDaysService: the arguments go unchanged to HttpTools.CallService, and its
 * result is returned as an Object for the caller to cast.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryRemainDaysService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryRemainDaysServiceImpl implements QueryRemainDaysService {

	@Override
	public Object queryRemainDays(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
