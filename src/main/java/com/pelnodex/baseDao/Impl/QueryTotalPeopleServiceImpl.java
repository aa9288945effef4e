/*
 * Implements QueryTotalPeopleService by handing the URL string, path name and JSON object to
 * HttpTools.CallService and returning that call's result unchanged.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryTotalPeopleService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryTotalPeopleServiceImpl implements QueryTotalPeopleService {

	@Override
	public Object queryTotalPeople(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
