/*
 * Contract for one call with a URL string, path and JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface QueryRemainDaysService {
		Object queryRemainDays(String urlStr,String path,JSONObject jsonObj);
		

}
