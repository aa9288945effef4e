/*
 * Lists the current user's reply records, fetched page by page through MyReplyLogic, in a list
 * with pull-to-refresh and load-more. The first load after findView and onRefresh request page 1,
 * and onLoad requests the next page. getData runs on a new thread and posts its outcome to
 * handler, which rewrites or extends myReplys and notifies the adapter. The page counter time is
 * shared state across these requests. Tapping a row opens MyReplyDetaAct with that record's
 * fields, including the replier's nickname and picture URL.
 */
package com.pelnodex.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.MyReplyDetaAct;
import com.pelnodex.adapter.MyReplyAdap;
import com.pelnodex.base.BaseFrag;
import com.pelnodex.bean.MyReply;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.MyReplyLogic;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.AutoListView;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * @className: MyReplyFrag
 * @classDescription： 我的回答
 */
public class MyReplyFrag extends BaseFrag implements View.OnClickListener, AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener  {
	private static final String LOG_TAG = "MyReplyFrag";
	private MainActt mMainActivity;
	protected static final int MSG_FAIL = 3;
	protected static final int MSG_SUCCESS_MORE = 4;
	protected static final int MSG_SUCCESS = 2;
	/** 网络有问题 */
	protected static final int MSG_NET_FAIL = -1;
	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";
	private String totalPage;
	private AutoListView lstv;
	/**
	 * Shared with the adapter, so the handler edits this exact list and then calls
	 * notifyDataSetChanged to redraw.
	 */
	private List<MyReply> myReplys = new ArrayList<MyReply>();
	private MyReplyAdap adapter;
	protected boolean pauseOnScroll = false;// 滑动的时候是否停止加载图片
	protected boolean pauseOnFling = true;// fling的时候是否停止加载图片
	private MyReplyLogic logic = new MyReplyLogic();
	@Override
	protected int loadLayout() {
		return R.layout.frag_my_reply;
	}

	@Override
	protected void findView(View view) {
		mMainActivity=(MainActt) getActivity();
		adapter=new MyReplyAdap(mMainActivity, myReplys);
		lstv = (AutoListView) view.findViewById(R.id.my_reply_lv);
		lstv.setAdapter(adapter);
		lstv.setOnRefreshListener(this);
		lstv.setOnLoadListener(this);
		// Kicks off the page 1 request right after the list is wired; rows show up when message 0
		// reaches the handler.
		initData();
	}
	
	private void initData() {
		loadData(0);
	}

	@Override
	protected void regListener() {
		
	}

	@Override
	protected void loadData() {
		// This override only installs the row tap listener; network loading lives in
		// loadData(int).
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				// position 0 is the list header
				if (position == 0 || position > myReplys.size()) {
					return;
				}
				
				// The header takes position 0, so position 1 reads myReplys.get(0); positions
				// beyond the data are rejected by the guard above.
				String problemId = myReplys.get(position - 1).getProblemId();
				String nickName = myReplys.get(position - 1).getNickname();
				String picUrl = myReplys.get(position - 1).getPicUrl();
				String userId = myReplys.get(position - 1).getUserId();
				// Concatenating with an empty string makes the creation time a String extra
				// regardless of its declared type.
				String createTime = myReplys.get(position-1).getCreateTime()+"";
				String problemDescr = myReplys.get(position-1).getProblemDescr();
				String problemPicUrl = myReplys.get(position-1).getProblemPicUrl();
				Intent intent = new Intent();
				intent.putExtra("problemId", problemId);
				intent.putExtra("nickName", nickName);
				intent.putExtra("picUrl", picUrl);
				intent.putExtra("userId", userId);
				intent.putExtra("createTime", createTime);
				intent.putExtra("problemDescr", problemDescr);
				intent.putExtra("problemPicUrl", problemPicUrl);
				intent.setClass(mMainActivity, MyReplyDetaAct.class);
				mMainActivity.startActivity(intent);
			}
		});
	}

	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onRefresh() {
		loadData(0);
	}

	@Override
	public void onLoad() {
		loadData(1);
	}
	
	private void loadData(final int what) {
		// One new thread per request keeps the network call off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData(what);
			}
		}).start();
	}
	
	/**
	 * Last page requested: refresh sets it to 1 and each load more raises it before asking. With
	 * pages 1 and 2 loaded, a failed load more asks for 3, drops time back to 2, and the next load
	 * more asks for 3 again.
	 */
	int time = 1;

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			// Only success messages carry a list in msg.obj; failure messages leave it null and
			// their cases do not use it.
			List<MyReply> result = (List<MyReply>) msg.obj;
			switch (msg.what) {
			case MSG_NET_FAIL:
				SystemInfo.toast(mMainActivity, "加载数据异常");
				lstv.onRefreshComplete();
				lstv.onLoadComplete();
				adapter.notifyDataSetChanged();
				break;
			// Code 0 is a refresh: the list is replaced by page 1. Code 1 appends the next page.
			case 0:
				lstv.onRefreshComplete();
				myReplys.clear();
				myReplys.addAll(result);
				lstv.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				break;
			case 1:
				lstv.onLoadComplete();
				myReplys.addAll(result);
				lstv.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				break;
			// The failure message does not record whether a refresh or a load was running, so both
			// indicators are closed.
			case MSG_FAIL:
				SystemInfo.toast(mMainActivity, "加载数据失败 ");
				lstv.onRefreshComplete();
				lstv.onLoadComplete();
				adapter.notifyDataSetChanged();
				break;
			}
		};
	};
	
	@SuppressWarnings("unchecked")
	public void getData(int count) {
		try {
			UserBean user = ShareUtil.getCurrentUser(mMainActivity);
			Map<String, String> parmas = new HashMap<String, String>();
			String result = "";
			if (count == 0) {
				time=1;
				parmas.put("pageNumber", "1");
			} else {
				time++;
				parmas.put("pageNumber", time + "");
			}
			parmas.put("userId", user.getUserId());
			// Fixed course name; the request never varies it.
			parmas.put("courseName", "行测");
			JSONObject jsonObject = new JSONObject(parmas);
			
			Log.i(LOG_TAG, "jsonObject.toString()========" + jsonObject.toString());
					
			Map<Object, Object> maps = logic.myReply(jsonObject); 
			result = (String) maps.get("result");
			totalPage = (String) maps.get("totalPage");
			List<MyReply> lists = (List<MyReply>) maps.get("problemList");
			
			Log.i(LOG_TAG, "result================" + result);
			if (result.equals("1")) {
				if (count == 0) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = lists;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = lists;
					handler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = MSG_FAIL;
				if (count != 0) {
					time--; // 没取到的这一页，下次加载更多再取
				}
				handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message message = new Message();
			message.what = MSG_NET_FAIL;
			if (count != 0) {
				time--; // 没取到的这一页，下次加载更多再取
			}
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}

}
