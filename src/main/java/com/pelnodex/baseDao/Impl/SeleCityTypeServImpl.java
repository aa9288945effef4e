package com.pelnodex.baseDao.Impl;

import com.pelnodex.baseDao.SeleCityTypeServ;
import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class SeleCityTypeServImpl implements SeleCityTypeServ {

	@Override
	public Object seleCityType(String pathName,String urlStr, JSONObject json) {
		// Arguments reach CallService in the order received, so pathName fills its first slot.
		return HttpTools.CallService(pathName, urlStr, json);
	}

	@Override
	public Object saveCityType(String pathName, String urlStr, JSONObject json) {
		// Uses the same argument order as seleCityType above.
		return HttpTools.CallService(pathName, urlStr, json);
	}

}
