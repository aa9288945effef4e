/*
 * Declares two calls, seleCityType and saveCityType, with the same parameter list: URL string,
 * path name, JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface SeleCityTypeServ {

	Object seleCityType(String urlStr, String pathName, JSONObject json);

	Object saveCityType(String urlStr, String pathName, JSONObject json);

}
