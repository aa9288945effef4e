/*
 * Loads the replies shown on a question's detail page and maps them for display. myReplyDetai
 * posts the request through MyReplyDetaServ and copies result and message. It then passes the
 * "data" text to parseTotalPage and to parseJsonpostionInfo, which turns each replyList entry into
 * a MyReplyDetai. A failed request or a missing top-level key makes the method return null. The
 * helpers never throw; they fall back to an empty string or to a list that may be partial.
 */
package com.pelnodex.logic;

import android.util.Log;

import com.pelnodex.baseDao.MyReplyDetaServ;
import com.pelnodex.bean.MyReplyDetai;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答模块--我的回答详情
 *
 */
public class MyReplyDetaLogic {
	private static final String PATHNAME = "serviceapp/rs/qaService/replyList";
	private static final String LOG_TAG = "MyReplyDetaLogic";
	private MyReplyDetaServ serv = new MyReplyDetaServ();
	public Map<Object,Object> myReplyDetai(JSONObject jsonObj)
	{
		Map<Object,Object> map = new HashMap<Object,Object>();
		try {
			String json= (String) serv.myReplyDetai("https://www.quiz-server.example/", PATHNAME, jsonObj);
			Log.e(LOG_TAG,"问答中-我的回答--详情页的--json："+json);
			JSONObject jdon=new JSONObject(json);
			// getString throws when result or message is absent, which sends control to the catch
			// below.
			map.put("result", jdon.getString("result"));
			map.put("message", jdon.getString("message"));
			//总页数
			map.put("totalPage", parseTotalPage(jdon.getString("data")));
			//解析单个回答的信息
			map.put("replyList", parseJsonpostionInfo(jdon.getString("data")));
			
			Log.e(LOG_TAG,"问答中-我的回答 ----详情页的 +++++++++++++++++++++++++："+jdon.getString("data"));
		} catch (Exception e) {
			Log.d(LOG_TAG, e.getMessage(), e);
			Log.e(LOG_TAG, "MyReplyDetaLogic" + "----------返回的参数异常");
			// Once any step above fails, callers get null rather than a partly filled map.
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
			// Returns "" when data cannot be parsed or lacks totalPage; the exception is only
			// printed.
			str=js.getString("totalPage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * 解析返回的回答的情况
	 * @param jsonString
	 * @return
	 */
	private List<MyReplyDetai> parseJsonpostionInfo(String jsonString){
		List<MyReplyDetai> myreplyDetai = new ArrayList<MyReplyDetai>();
		try {
			JSONObject js = new JSONObject(jsonString);
			// 回答分页的
			JSONArray problemList = js.getJSONArray("replyList");
			int size = problemList.length();
			Log.d(LOG_TAG,"------------------------" + "problemList.size=" + size);
			// Each entry needs all nine keys. The first entry that lacks one stops the loop, and
			// the replies built before it are kept.
			for (int i = 0; i < problemList.length(); i++) {
				JSONObject jdJsonObject = problemList.getJSONObject(i);
				MyReplyDetai myRDirect= new MyReplyDetai();
				myRDirect.setUserId(jdJsonObject.getString("userId"));
				myRDirect.setNickname(jdJsonObject.getString("nickname"));
				myRDirect.setUserPicUrl(jdJsonObject.getString("userPicUrl"));
				myRDirect.setReplyId(jdJsonObject.getString("replyId"));
				myRDirect.setReplyDescr(jdJsonObject.getString("replyDescr"));
				myRDirect.setReplyPicUrl(jdJsonObject.getString("replyPicUrl"));
				myRDirect.setPublishTime(jdJsonObject.getString("publishTime"));
				myRDirect.setIsAccept(jdJsonObject.getString("isAccept"));
				myRDirect.setIsShare(jdJsonObject.getString("isShare"));
				
				myreplyDetai.add(myRDirect);
			}
			return myreplyDetai;
		} catch (JSONException e) {
			Log.e(LOG_TAG, e.getMessage(), e);
			Log.e(LOG_TAG, "MyReplyDetaLogic" + "----------返回的参数异常");
			return myreplyDetai;
		}
	}

}
