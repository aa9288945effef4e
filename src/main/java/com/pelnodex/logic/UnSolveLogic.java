/*
 * Loads a page of unsolved questions and turns the server's JSON into a map. unSolve sends the
 * request body through UnSolveServ and reads result and message from the top-level object. It
 * gives the "data" string to parseTotalPage and parseJsonpostionInfo, and each of them parses it
 * separately. Request or top-level parse failures make the method return null. Problems inside the
 * helpers degrade to an empty totalPage or a truncated list.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.Impl.UnSolveServImpl;
import com.pelnodex.baseDao.UnSolveServ;
import com.pelnodex.bean.UnSolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnSolveLogic {

	private static final String PATHNAME = "serviceapp/rs/qaService/problemList";
	private static final String LOG_TAG = "UnSolveLogic";

	private UnSolveServ unSolveServ = new UnSolveServImpl();

	public UnSolveLogic() {
		super();
	}

	/**
	 * Returns null on any exception in the call or the top-level parsing. Otherwise it returns
	 * result, message, totalPage and the parsed questions.
	 */
	public Map<Object,Object> unSolve(JSONObject jsonObj) {
		Map<Object,Object> temMap = new HashMap<Object,Object>();
		try {
			String json =(String) unSolveServ.unSolve("https://www.app.example/",
					PATHNAME, jsonObj);
            Log.e(LOG_TAG, "问答中-未解决的--json：" +json);

			JSONObject object = new JSONObject(json);
			
			temMap.put("result", object.getString("result"));
			temMap.put("message", object.getString("message"));
			temMap.put("totalPage", parseTotalPage(object.getString("data")));

			// The questions come from the problemList array but are stored under the key
			// "replyList", so callers must read them by that key.
			temMap.put("replyList",
					parseJsonpostionInfo(object.getString("data")));

            Log.e(LOG_TAG, "问答中-未解决的 -- +++++++++++++++++++++++++：" + object.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			return null;
		}

		return temMap;

	}

	// 解析totalPage
	private String parseTotalPage(String jsonString) {
		// Returned as an empty string when data cannot be parsed or has no totalPage.
		String totalPage = "";

		try {

			JSONObject object = new JSONObject(jsonString);
			totalPage = object.getString("totalPage");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return totalPage;
	}

	// 解析problemList
	private List<UnSolve> parseJsonpostionInfo(String jsonString) {
		List<UnSolve> list = new ArrayList<UnSolve>();

		try {
			// 将返回值转换成JSONObject
			JSONObject obj = new JSONObject(jsonString);
			JSONArray array = obj.getJSONArray("problemList");

			int size = array.length();
			Log.d(LOG_TAG, "------------------------problemList.size=" + size);
			// The first element that lacks one of the eleven keys ends the loop through the catch.
			// For example, with 4 elements where element 1 has no picUrl, the list holds only
			// element 0.
			for (int i = 0; i < array.length(); i++) {

				JSONObject json = array.getJSONObject(i);

				UnSolve unSolve = new UnSolve();
			
				unSolve.setPicUrl(json.getString("picUrl"));
				unSolve.setCreateTime(json.getString("createTime"));
				unSolve.setIsseek(json.getString("isseek"));
				
				unSolve.setNickname(json.getString("nickname"));
			
				unSolve.setReplyTimes(json.getString("replyTimes"));
				unSolve.setShareTimes(json.getString("shareTimes"));
				unSolve.setSeekhelpTimes(json.getString("seekhelpTimes"));
				unSolve.setProblemId(json.getString("problemId"));
				
				unSolve.setUserId(json.getString("userId"));
				unSolve.setProblemDescr(json.getString("problemDescr"));
				unSolve.setProblemPicUrl(json.getString("problemPicUrl"));
				Log.i(LOG_TAG, json.getString("problemId"));
				list.add(unSolve);
			}
		} catch (JSONException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            Log.e(LOG_TAG, "UnSolveLogic返回的参数异常");
		}
		return list;
	}

}
