/*
 * Implements QueryQuotationService by passing URL, path and JSON object straight to
 * HttpTools.CallService and returning whatever comes back.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryQuotationService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryQuotationServiceImpl implements QueryQuotationService {

	@Override
	public Object queryQuotation(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
