/*
 * Forwards its three arguments unchanged to HttpTools.CallService and returns that call's result
 * as a plain Object.
 */
package com.pelnodex.baseDao;

import com.pelnodex.http.HttpTools;

import org.json.JSONObject;

public class ExamPeopleServ {
	public Object examPeople(String urlStr, String pathName, JSONObject jsonObj) {
		return HttpTools.CallService(urlStr, pathName, jsonObj);
	}

}
