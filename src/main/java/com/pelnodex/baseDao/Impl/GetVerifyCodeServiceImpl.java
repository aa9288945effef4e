/*
 * Implements GetVerifyCodeService with no logic of its own: the three arguments go unchanged to
 * HttpTools.CallService, whose result comes back as is.
 */
package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.GetVerifyCodeService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class GetVerifyCodeServiceImpl implements GetVerifyCodeService {

	@Override
	public Object getVerifyCode(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
