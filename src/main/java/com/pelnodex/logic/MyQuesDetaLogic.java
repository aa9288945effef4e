/*
 * Loads the reply list for a question. myQuesDetai calls MyQuesDetaServ, copies result and message
 * into a map and parses the data string twice: once for totalPage and once for replyList, which
 * becomes MyQuesDetai beans. A failure in the main call returns null. The helpers swallow their
 * own JSON errors and fall back to an empty string or an empty list.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.MyQuesDetaServ;
import com.pelnodex.bean.MyQuesDetai;
import com.pelnodex.http.HttpUrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回答页面
 * 
 */
public class MyQuesDetaLogic {
	private static final String LOG_TAG = "MyQuesDetaLogic";
	private MyQuesDetaServ myQuesServ;
	private static final String PATHNAME = HttpUrlParams.MY_QUES_DETAIL;

	public MyQuesDetaLogic() {
		myQuesServ = new MyQuesDetaServ();
	}

	public Map<Object, Object> myQuesDetai(JSONObject jsonObj) {
		Map<Object, Object> map = new HashMap<Object, Object>();
		try {
			String jsonStr = (String) myQuesServ.myQuesDetai(HttpUrlParams.HOST, PATHNAME,jsonObj);
			Log.e(LOG_TAG, "问答中-我的问题--详情页的--json：" + jsonStr);
			JSONObject json = new JSONObject(jsonStr);
			map.put("result", json.getString("result"));
			map.put("message", json.getString("message"));
			// data is read twice here and once more for logging; a missing data key throws at the
			// first read, and the method returns null.
			map.put("totalPage", parseTotalPage(json.getString("data")));
			map.put("replyList", parseJsonpostionInfo(json.getString("data")));
			Log.e(LOG_TAG, "问答中-我的问题 ----详情页的 +++++++++++++++++++++++++：" + json.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			Log.e(LOG_TAG, "MyQuesDetaLogic----------返回的参数异常");
			map = null;
		}
		return map;
	}

	private String parseTotalPage(String data) {
		String totalPage = "";
		try {
			JSONObject jsonObject = new JSONObject(data);
			totalPage = jsonObject.getString("totalPage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return totalPage;
	}

	/**
	 * Builds one MyQuesDetai per element of data.replyList, copying nine string fields. If an
	 * element lacks a field, the loop stops at that element but the beans built before it are
	 * still returned, so a partial list is possible.
	 */
	private List<MyQuesDetai> parseJsonpostionInfo(String jsonStr) {
		List<MyQuesDetai> myQuesDetais = new ArrayList<MyQuesDetai>();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray proArray = jsonObject.getJSONArray("replyList");

			int iSize  = proArray.length(); 
			Log.d(LOG_TAG, "------------------------problemList.size=" +iSize);
	    	
			// The bound is read again from length() on each pass; it equals iSize because the
			// array is not changed.
			for (int i = 0; i < proArray.length(); i++) {
				JSONObject json = proArray.getJSONObject(i);
				MyQuesDetai myQuesDetai = new MyQuesDetai();
				myQuesDetai.setUserId(json.getString("userId"));
				myQuesDetai.setNickname(json.getString("nickname"));
				myQuesDetai.setUserPicUrl(json.getString("userPicUrl"));
				myQuesDetai.setReplyId(json.getString("replyId"));
				myQuesDetai.setReplyDescr(json.getString("replyDescr"));
				myQuesDetai.setReplyPicUrl(json.getString("replyPicUrl"));
				myQuesDetai.setPublishTime(json.getString("publishTime"));
				myQuesDetai.setIsAccept(json.getString("isAccept"));
				myQuesDetai.setIsShare(json.getString("isShare"));
				myQuesDetais.add(myQuesDetai);
			}
		} catch (JSONException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			Log.e(LOG_TAG, "MyQuesDetaLogic----------返回的参数异常");
		}
		return myQuesDetais;
	}

}
