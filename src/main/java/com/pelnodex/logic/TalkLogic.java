/*
 * Fetches the replies to a question and returns them together with the reply's status. talk posts
 * the caller's JSON to the questionCloselyList path. parseJsonpostionInfo then turns
 * data.questionCloseList into Talk objects that hold user and reply fields. Failures never return
 * null; they return a map with result "0" and a fixed message.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.TalkServ;
import com.pelnodex.bean.Talk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkLogic {

	private static final String LOG_TAG = "TalkLogic";
	private  TalkServ serv = new TalkServ();
	private static final String PATHNAME = "serviceapp/rs/qaService/questionCloselyList";

	
	public Map<Object, Object>  talk(JSONObject jsonObj){
		
		Map<Object, Object> map = new HashMap<Object, Object>();
		try {

			String result = (String) serv.talk(
					"https://www.exam-service.example/", PATHNAME, jsonObj);

			Log.e(LOG_TAG, "TalkLogic--json："+result);
			JSONObject object = new JSONObject(result);
			map.put("result", object.getString("result"));
			map.put("message", object.getString("message"));
			// The Talk list is stored under questionCloseList. If the parser fails partway, the
			// list holds only the entries read before the failure.
			map.put("questionCloseList", parseJsonpostionInfo(object.getString("data")));
			Log.e(LOG_TAG, " TalkLogic- +++++++++++++++++++++++++："+object.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			Log.e(LOG_TAG, "TalkLogic返回的参数异常---1");
			// Any result and message already put are overwritten. questionCloseList is absent
			// whenever data could not be read, so callers should check result before they read the
			// list.
			map.put("result", "0");
			map.put("message", "请求服务器失败");
		}

		return map;
		
	}
	
	/**
	 * Returns an empty list when data is not a JSON object or has no questionCloseList array.
	 */
	private List<Talk> parseJsonpostionInfo(String jsonString) {
		List<Talk> talks = new ArrayList<Talk>();
		try {

			JSONObject jsonObj = new JSONObject(jsonString);
			JSONArray array = jsonObj.getJSONArray("questionCloseList");
			int iSize = array.length();
			Log.d(LOG_TAG, "------------------------problemList.size="
					+ iSize + "");
			// The catch sits outside the loop, so one entry missing any of the six keys ends
			// parsing and later entries are lost. With five entries and a bad third, two are
			// returned.
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				Talk talk = new Talk();
				talk.setUserId(json.getString("userId"));
				talk.setUserPicUrl(json.getString("userPicUrl"));
				talk.setNickname(json.getString("nickname"));
				talk.setReplyId(json.getString("replyId"));
				talk.setReplyDescr(json.getString("replyDescr"));
				talk.setReplyPicUrl(json.getString("replyPicUrl"));

				talks.add(talk);

			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			Log.e(LOG_TAG, "TalkLogic返回的参数异常");
		}
		return talks;

	}
	

}
