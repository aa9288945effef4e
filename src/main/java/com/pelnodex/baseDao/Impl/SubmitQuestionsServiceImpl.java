/*
 * Implements SubmitQuestionsService by sending its three arguments unchanged to
 * HttpTools.CallService and returning that result with no processing.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.SubmitQuestionsService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class SubmitQuestionsServiceImpl implements SubmitQuestionsService {

	@Override
	public Object submitQuestions(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
