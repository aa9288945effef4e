/*
 * Fetches the replies to one unsolved question and flattens the server's JSON into a map.
 * unSolveDetai sends the request body through UnSolveDetaiServ and reads result and message from
 * the top-level object. It then passes the same "data" string to parseTotalPage and
 * parseJsonpostionInfo, and each of them parses it again on its own. If the request or the
 * top-level parsing throws, the caller gets null. Failures inside the two helpers only give an
 * empty string or a shorter list.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.UnSolveDetaiServ;
import com.pelnodex.bean.UnSolveDetai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnSolveDetaiLogic {
	private static final String PATHNAME = "serviceapp/rs/qaService/replyList";
	private static final String LOG_TAG = "UnSolveDetaiLogic";

	private UnSolveDetaiServ unSolveDetai = new UnSolveDetaiServ();

	public UnSolveDetaiLogic() {
		super();
	}

	/**
	 * Returns a map with the keys result, message, totalPage (a String) and replyList (a List of
	 * UnSolveDetai). It returns null when the call or the top-level parsing throws, so callers
	 * must check for null before reading any key.
	 */
	public Map<Object,Object> unSolveDetai(JSONObject jsonObj) {
		Map<Object,Object> temMap = new HashMap<Object,Object>();
		try {
			String json =(String) unSolveDetai.unSolveDetai("https://www.app.example/",
					PATHNAME, jsonObj);
            Log.e(LOG_TAG, "问答中-未解决--详情页的--json：" +json);

			JSONObject object = new JSONObject(json);
			
			// getString throws if result, message or data is missing, which sends control to the
			// catch and discards any keys already put.
			temMap.put("result", object.getString("result"));
			temMap.put("message", object.getString("message"));
			temMap.put("totalPage", parseTotalPage(object.getString("data")));

			temMap.put("replyList",
					parseJsonpostionInfo(object.getString("data")));

            Log.e(LOG_TAG, "问答中-未解决 ----详情页的 +++++++++++++++++++++++++：" + object.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			return null;
		}

		return temMap;

	}

	// 解析totalPage
	private String parseTotalPage(String jsonString) {
		// Stays empty when data is not a JSON object or has no totalPage key.
		String totalPage = "";

		try {

			JSONObject object = new JSONObject(jsonString);
			totalPage = object.getString("totalPage");

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return totalPage;
	}

	// 解析replyList
	private List<UnSolveDetai> parseJsonpostionInfo(String jsonString) {
		List<UnSolveDetai> list = new ArrayList<UnSolveDetai>();

		try {
			// 将返回值转换成JSONObject
			JSONObject obj = new JSONObject(jsonString);
			JSONArray array = obj.getJSONArray("replyList");

			int size = array.length();
			Log.d(LOG_TAG, "------------------------problemList.size=" + size);
			// A missing key in any element throws JSONException out of the loop, so the list keeps
			// only the elements before it; for example, if element 2 of 5 lacks isShare, only
			// elements 0 and 1 are returned.
			for (int i = 0; i < array.length(); i++) {

				JSONObject json = array.getJSONObject(i);

				UnSolveDetai unSolveDetai = new UnSolveDetai();
			
				unSolveDetai.setUserId(json.getString("userId"));
				unSolveDetai.setNickname(json.getString("nickname"));
			
				unSolveDetai.setUserPicUrl(json.getString("userPicUrl"));
				unSolveDetai.setReplyId(json.getString("replyId"));
				unSolveDetai.setReplyDescr(json.getString("replyDescr"));
				unSolveDetai.setReplyPicUrl(json.getString("replyPicUrl"));
				
				unSolveDetai.setPublishTime(json.getString("publishTime"));
				unSolveDetai.setIsAccept(json.getString("isAccept"));
				unSolveDetai.setIsShare(json.getString("isShare"));
				
				
				list.add(unSolveDetai);
			}
		} catch (JSONException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            Log.e(LOG_TAG, "UnSolveDetaiLogic返回的参数异常");
		}
		return list;
	}

}
