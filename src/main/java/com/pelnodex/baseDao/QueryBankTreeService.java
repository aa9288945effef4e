package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface QueryBankTreeService {

	/**
	 * The parameter is named jsonStr, but it is a JSONObject, not a string.
	 */
	Object queryBankTree(String urlStr, String path, JSONObject jsonStr);
}
