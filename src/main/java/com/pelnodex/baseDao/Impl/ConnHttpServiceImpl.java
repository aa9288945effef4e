/*
 * Implements ConnHttpService by passing the URL string, path name and JSON object straight to
 * HttpTools.CallService and returning its result.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.ConnHttpService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class ConnHttpServiceImpl implements ConnHttpService {

	@Override
	public Object connHttp(String urlSrt, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlSrt, pathName, jsonObj);
	}

}
