/*
 * Declares a single call taking a URL string, a path name and a JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface ConnHttpService {
	Object connHttp(String urlSrt, String pathName, JSONObject jsonObj);
}
