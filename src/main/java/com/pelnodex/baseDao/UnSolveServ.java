/*
 * Contract for one call with a URL string, path name and JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface UnSolveServ {
	Object unSolve(String urlStr, String pathName, JSONObject jsonObj);
}
