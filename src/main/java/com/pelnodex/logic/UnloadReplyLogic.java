/*
 * Posts a reply through UploadReplyServ and returns the server's result and message, plus the
 * replyId and publishTime read from its data object. Each of the two helpers parses the "data"
 * string on its own and falls back to an empty string.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.UploadReplyServ;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnloadReplyLogic {

	private static final String PATHNAME = "serviceapp/rs/qaService/uploadReply";
	private static final String LOG_TAG = "UnloadReplyLogic";

	private UploadReplyServ uploadReply = new UploadReplyServ();

	public UnloadReplyLogic() {
		super();
	}

	/**
	 * Returns null if the call throws or result, message or data is missing. A missing replyId or
	 * publishTime only gives an empty string for that key.
	 */
	public Map<Object,Object> unloadReply(JSONObject jsonObj) {
		Map<Object,Object> temMap = new HashMap<Object,Object>();
		try {
			String json =(String) uploadReply.uploadReply("https://www.app.example/",
					PATHNAME, jsonObj);
            Log.e(LOG_TAG, "拍照回答和 追问的------json：" +json);

			JSONObject object = new JSONObject(json);
			
			temMap.put("result", object.getString("result"));
			temMap.put("message", object.getString("message"));
			temMap.put("replyId", parseReplyId(object.getString("data")));

			temMap.put("publishTime",
					parsePublishTime(object.getString("data")));

            Log.e(LOG_TAG, "拍照回答和 追问的 -- +++++++++++++++++++++++++：" + object.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
            Log.e(LOG_TAG, "UnloadReplyLogic返回的参数异常");
			return null;
		}

		return temMap;

	}

	// 解析replyId
	private String parseReplyId(String jsonString) {
		String replyId = "";

		try {

			JSONObject object = new JSONObject(jsonString);
			replyId = object.getString("replyId");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return replyId;
	}

	// 解析publishTime
	private String parsePublishTime(String jsonString) {
		
		// Stays empty when data is not valid JSON or has no publishTime key.
		String  publishTime = "";

		try {
			// 将返回值转换成JSONObject
			JSONObject obj = new JSONObject(jsonString);
			 publishTime = obj.getString("publishTime");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return  publishTime;
	}

}
