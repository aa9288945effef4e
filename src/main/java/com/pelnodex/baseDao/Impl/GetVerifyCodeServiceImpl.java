package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.GetVerifyCodeService;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class GetVerifyCodeServiceImpl implements GetVerifyCodeService {

	@Override
	public Object getVerifyCode(String urlStr, String pathName, JSONObject jsonObj) {
		// The interface names this parameter jsonStr; it is the same JSONObject.
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
