/*
 * Declares one call taking a URL string, a path and a JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface QueryCorrectRateService {
	Object queryCorrectRate(String urlStr,String path,JSONObject jsonObj);
}
