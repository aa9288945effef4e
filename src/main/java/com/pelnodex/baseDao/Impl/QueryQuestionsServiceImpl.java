/*
 * Implements QueryQuestionsService as a thin wrapper that forwards its three arguments to
 * HttpTools.CallService and returns that call's result.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryQuestionsService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryQuestionsServiceImpl implements QueryQuestionsService {

	@Override
	public Object queryQuestions(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
