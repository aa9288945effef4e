/*
 * Contract for one call taking a URL string, path name and JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface LookAroundService {
	Object lookAround(String urlSrt, String pathName, JSONObject jsonObj);
}
