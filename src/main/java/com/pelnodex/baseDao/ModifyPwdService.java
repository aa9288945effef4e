/*
 * Declares one call whose arguments are a URL string, a path and a JSON object.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface ModifyPwdService {
	Object modifyPasswd(String urlStr, String newPath, JSONObject jsonObj);
}
