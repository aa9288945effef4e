/*
 * Declares one call taking a URL string, a path and a JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface QueryWrongTreeService {
	Object queryWrongTree(String urlStr, String path, JSONObject jsonObj);
}
