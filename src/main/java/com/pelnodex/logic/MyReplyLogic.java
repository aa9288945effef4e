/*
 * Fetches the answers the current user has given and returns them in a map keyed result, message,
 * totalPage and problemList. myReply calls MyReplyServ, parses the top-level reply, and lets the
 * two private helpers re-parse the "data" text. One helper reads the page count. The other maps
 * each entry of the problemList array to a MyReply holding the question fields plus the answering
 * user's id, nickname and picture. A failed request or a missing top-level key returns null.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.MyReplyServ;
import com.pelnodex.bean.MyReply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答模块--我的回答
 *
 */
public class MyReplyLogic {
	private static final String PATHNAME = "serviceapp/rs/qaService/myReplyList";
	private static final String LOG_TAG = "MyReplyLogic";
	private MyReplyServ serv = new MyReplyServ();
	public Map<Object,Object> myReply(JSONObject jsonObj)
	{
		Map<Object,Object> map = new HashMap<Object,Object>();
		try {
			// The service result is cast to String, so any other type throws ClassCastException,
			// which the catch below handles.
			String json= (String) serv.myReply("https://www.quiz-server.example/", PATHNAME, jsonObj);
			Log.e(LOG_TAG,"问答中-我的回答的--json："+json);
			JSONObject jdon=new JSONObject(json);
			map.put("result", jdon.getString("result"));
			map.put("message", jdon.getString("message"));
			//总页数
			map.put("totalPage", parseTotalPage(jdon.getString("data")));
			//解析单个问题的信息
			map.put("problemList", parseJsonpostionInfo(jdon.getString("data")));
			
			Log.e(LOG_TAG,"问答中-我的回答的--+++++++++++++++++++++++++："+jdon.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			// Null tells callers the call failed; no partial map is returned in that case.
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
		String str="";
		try {
			JSONObject js=new JSONObject(jsonString);
			// totalPage is kept as a String, and "" comes back when it cannot be read.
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
	private List<MyReply> parseJsonpostionInfo(String jsonString){
		List<MyReply> myReplysList=new ArrayList<MyReply>();
		try {
			JSONObject js = new JSONObject(jsonString);
			// 问题分页的
			JSONArray problemList = js.getJSONArray("problemList");
			int size = problemList.length();
			Log.d(LOG_TAG,"----------------" + "problemList.size=" + size);
			// Entries are read in server order. A missing key in any entry throws and ends the
			// loop with the entries already added, so three good entries followed by a bad one
			// give a list of three.
			for (int i = 0; i < problemList.length(); i++) {
				JSONObject jdJsonObject = problemList.getJSONObject(i);
				MyReply myReply= new MyReply();
				myReply.setUserId(jdJsonObject.getString("userId"));
				myReply.setProblemId(jdJsonObject.getString("problemId"));
				myReply.setNickname(jdJsonObject.getString("nickname"));
				myReply.setPicUrl(jdJsonObject
						.getString("picUrl"));
				myReply.setCreateTime(jdJsonObject
						.getString("createTime"));
				myReply.setProblemDescr(jdJsonObject
						.getString("problemDescr"));
				myReply.setProblemPicUrl(jdJsonObject
						.getString("problemPicUrl"));
				myReply.setIsseek(jdJsonObject
						.getString("isseek"));
				myReply.setShareTimes(jdJsonObject
						.getString("shareTimes"));
				myReply.setReplyTimes(jdJsonObject
						.getString("replyTimes"));
				myReply.setSeekhelpTimes(jdJsonObject
						.getString("seekhelpTimes"));
				
				myReplysList.add(myReply);
			}
			return myReplysList;
		} catch (JSONException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			Log.e(LOG_TAG, "MyReplyLogic" + "----返回的参数异常");
			return myReplysList;
		}
	}

}
