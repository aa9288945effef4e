package com.pelnodex.baseDao;

import org.json.JSONObject;

public interface QueryFavorTreeService {
	/**
	 * jsonStr is a JSONObject despite its name and is passed on as is.
	 */
	Object queryFavorTree(String urlStr,String path,JSONObject jsonStr);
}
