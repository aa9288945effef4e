/*
 * Fetches the current user's question list from the Q&A service and turns the reply into a map for
 * the caller. myQues sends the request through MyQuesServ and reads result and message from the
 * top-level JSON. It then hands the "data" text to two helpers: one pulls totalPage, and the other
 * builds a MyQues for each entry of problemList. Any failure in the request or in the top-level
 * parsing makes the whole method return null, while the helpers absorb their own parse errors.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.MyQuesServ;
import com.pelnodex.bean.MyQues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答模块--我的问题
 *
 */
public class MyQuesLogic {
	private static final String PATHNAME = "serviceapp/rs/qaService/myProblemList";
	private static final String LOG_TAG = "MyQuesLogic";
	private MyQuesServ myQuesServ = new MyQuesServ();
	public Map<Object,Object> myQues(JSONObject jsonObj)
	{
		Map<Object,Object> map = new HashMap<Object,Object>();
		try {
			// The call blocks until the service answers, and its result is cast to String. A reply
			// of any other type throws ClassCastException, which the catch below handles like
			// every other failure.
			String json= (String) myQuesServ.myQues("https://www.quiz-server.example/", PATHNAME, jsonObj);
			Log.e(LOG_TAG,"问答中-我的问题的--json："+json);
			JSONObject jdon=new JSONObject(json);
			// Both result and message must be present, because getString throws on a missing key
			// and control jumps to the catch.
			map.put("result", jdon.getString("result"));
			map.put("message", jdon.getString("message"));
			//总页数
			map.put("totalPage", parseTotalPage(jdon.getString("data")));
			//解析单个问题的信息
			map.put("problemList", parseJsonpostionInfo(jdon.getString("data")));
			
			Log.e(LOG_TAG,"问答中-我的问题的--+++++++++++++++++++++++++："+jdon.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			// Null, not an empty map, signals failure, so callers must check for null before
			// reading any key.
			map = null;
		}
		return map;
	}
	
	
	/**
	 * 获取返回的总页数
	 * @param jsonString
	 * @return
	 */
	private String parseTotalPage(String jsonString){
		// An empty string comes back when data is not valid JSON or has no totalPage; the error is
		// only printed.
		String str="";
		try {
			JSONObject js=new JSONObject(jsonString);
			str=js.getString("totalPage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * 解析返回的问题的情况
	 * @param jsonString
	 * @return
	 */
	private List<MyQues> parseJsonpostionInfo(String jsonString){
		List<MyQues> myQuessList=new ArrayList<MyQues>();
		try {
			JSONObject js = new JSONObject(jsonString);
			// 问题分页的
			JSONArray problemList = js.getJSONArray("problemList");
			int size = problemList.length();
			Log.d(LOG_TAG,"----------------" + "problemList.size=" + size);
			// Every field is read with getString, so an entry missing any key throws and ends the
			// loop. Entries already added are kept: if the third of five entries lacks isseek, two
			// are returned.
			for (int i = 0; i < problemList.length(); i++) {
				JSONObject jdJsonObject = problemList.getJSONObject(i);
				MyQues myQues= new MyQues();
				myQues.setProblemId(jdJsonObject.getString("problemId"));
				myQues.setCreateTime(jdJsonObject.getString("createTime"));
				myQues.setProblemDescr(jdJsonObject.getString("problemDescr"));
				myQues.setProblemPicUrl(jdJsonObject.getString("problemPicUrl"));
				myQues.setIsseek(jdJsonObject.getString("isseek"));
				myQues.setShareTimes(jdJsonObject.getString("shareTimes"));
				myQues.setReplyTimes(jdJsonObject.getString("replyTimes"));
				myQues.setSeekhelpTimes(jdJsonObject.getString("seekhelpTimes"));
				
				myQuessList.add(myQues);
			}
			return myQuessList;
		} catch (JSONException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			Log.e(LOG_TAG, "MyQuesLogic" + "返回的参数异常");
			return myQuessList;
		}
	}

}
