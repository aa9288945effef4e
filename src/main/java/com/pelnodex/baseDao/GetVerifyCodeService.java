/*
 * Contract for one call taking a URL string, a path name and a JSON body.
 */
package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface GetVerifyCodeService {
	Object getVerifyCode(String urlStr, String pathName, JSONObject jsonObj);
}
