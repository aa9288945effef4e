/*
 * Implements QueryCorrectRateService by handing the URL string, path and JSON object to
 * HttpTools.CallService and returning that result with no processing.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryCorrectRateService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryCorrectRateServiceImpl implements QueryCorrectRateService {

	@Override
	public Object queryCorrectRate(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
