package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface SeleCityTypeServ {

	/**
	 * Unlike the sibling interfaces, pathName comes before urlStr in both methods.
	 */
	Object seleCityType(String pathName,String urlStr, JSONObject json);

	Object saveCityType(String pathName, String urlStr, JSONObject json);

}
