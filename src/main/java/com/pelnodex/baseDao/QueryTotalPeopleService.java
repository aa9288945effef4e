/*
 * Contract for one call with a URL string, path name and JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface QueryTotalPeopleService {
	Object queryTotalPeople(String urlStr,String pathName,JSONObject jsonObj);
}
