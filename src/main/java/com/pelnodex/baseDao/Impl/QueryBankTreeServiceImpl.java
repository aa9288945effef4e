/*
 * Implements QueryBankTreeService as a direct pass-through to HttpTools.CallService, returning its
 * result as an Object the caller must cast.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.QueryBankTreeService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class QueryBankTreeServiceImpl implements QueryBankTreeService {

	@Override
	public Object queryBankTree(String urlStr, String path, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, path, jsonObj);
	}

}
