/*
 * Contract for one call with a URL string, path and JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface QueryBankTreeService {

	Object queryBankTree(String urlStr, String path, JSONObject jsonObj);
}
