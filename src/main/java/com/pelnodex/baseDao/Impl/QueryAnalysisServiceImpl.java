/*
 * Implements QueryAnalysisService by forwarding URL, path and JSON object to
 * HttpTools.CallService; nothing is checked or changed before or after the call.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryAnalysisService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryAnalysisServiceImpl implements QueryAnalysisService {

	@Override
	public Object queryAnalysis(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
