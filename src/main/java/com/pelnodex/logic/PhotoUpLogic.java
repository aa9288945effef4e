/*
 * Uploads a question built by the caller to the Q&A service and reports the outcome as a map
 * holding only result and message. The response must be JSON with result, message and data keys;
 * otherwise the method returns null.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.PhotoUpServ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 问答模块--拍照上传问题
 *
 */
public class PhotoUpLogic {
	private static final String PATHNAME = "serviceapp/rs/qaService/uploadProblem";
	private static final String LOG_TAG = "PhotoUpLogic";
	private PhotoUpServ phtotUp = new PhotoUpServ();
	public Map<Object,Object> photoUp(JSONObject jsonObj)
	{
		Map<Object,Object> map = new HashMap<Object,Object>();
		try {
			String json= (String) phtotUp.photoUp("https://www.quiz-server.example/", PATHNAME, jsonObj);
			Log.e(LOG_TAG,"问答中-拍照上传的--json："+json);
			JSONObject jdon=new JSONObject(json);
			map.put("result", jdon.getString("result"));
			map.put("message", jdon.getString("message"));
			
			// data is read only for logging. Even so, a missing data key throws here and turns the
			// whole result into null.
			Log.e(LOG_TAG,"问答中-拍照上传的----页的 +++++++++++++++++++++++++："+jdon.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			map = null;
		}
		return map;
	}

}
