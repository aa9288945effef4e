/*
 * Lists the current user's own questions in a list that supports pull-to-refresh and loading more
 * pages. The first load after findView and onRefresh ask for page 1, and onLoad asks for the next
 * page. Each request runs getData on a new thread, and the result comes back through handler,
 * which changes myQuess and tells the adapter. The page counter time is shared by these requests.
 * Tapping a row passes that question's fields as extras to MyQuesDetaAct.
 */
package com.pelnodex.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.MyQuesDetaAct;
import com.pelnodex.adapter.MyQuesAdap;
import com.pelnodex.base.BaseFrag;
import com.pelnodex.bean.MyQues;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.MyQuesLogic;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.AutoListView;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyQuesFrag extends BaseFrag implements View.OnClickListener, AutoListView.OnRefreshListener,
		AutoListView.OnLoadListener {
	private static final String LOG_TAG = "MyQuesFrag";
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
	 * The adapter holds this same list, so the handler's clear and addAll followed by
	 * notifyDataSetChanged are what update the rows.
	 */
	private List<MyQues> myQuess = new ArrayList<MyQues>();
	private MyQuesAdap adapter;
	protected boolean pauseOnScroll = false;// 滑动的时候是否停止加载图片
	protected boolean pauseOnFling = true;// fling的时候是否停止加载图片
	private MyQuesLogic logic = new MyQuesLogic();
	@Override
	protected int loadLayout() {
		return R.layout.frag_my_ques;
	}

	@Override
	protected void findView(View view) {
		mMainActivity=(MainActt) getActivity();
		adapter=new MyQuesAdap(mMainActivity, myQuess);
		lstv = (AutoListView) view.findViewById(R.id.my_ques_lv);
		lstv.setAdapter(adapter);
		lstv.setOnRefreshListener(this);
		lstv.setOnLoadListener(this);
		// Starts the page 1 request as soon as the list is set up; the rows appear later, when the
		// handler gets message 0.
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
		// The no-argument loadData only wires row taps; fetching is done by loadData(int).
		lstv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long arg3) {
				// position 0 is the list header
				if (position == 0 || position > myQuess.size()) {
					return;
				}
				// Row 0 is the header, so position 1 maps to myQuess.get(0); the guard above also
				// drops positions past the data, such as a footer row.
				String problemId = myQuess.get(position - 1).getProblemId();
				String userId = myQuess.get(position - 1).getUserId();
				// Appending an empty string turns the creation time into a String whatever its
				// type, so it travels as a string extra.
				String createTime = myQuess.get(position-1).getCreateTime()+"";
				String problemDescr = myQuess.get(position-1).getProblemDescr();
				String problemPicUrl = myQuess.get(position-1).getProblemPicUrl();
				Intent intent = new Intent();
				intent.putExtra("problemId", problemId);
				intent.putExtra("userId", userId);
				intent.putExtra("createTime", createTime);
				intent.putExtra("problemDescr", problemDescr);
				intent.putExtra("problemPicUrl", problemPicUrl);
				intent.setClass(mMainActivity, MyQuesDetaAct.class);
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
		// The network call runs off the main thread; getData hands its outcome to handler instead
		// of touching views itself.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getData(what);
			}
		}).start();
	}
	
	/**
	 * This is the last page requested. A refresh resets it to 1 and each load-more raises it
	 * before the request (a failed one lowers it again), so a refresh followed by two loads asks for
	 * pages 1, 2 and 3.
	 */
	int time = 1;

	/**
	 * Built with no Looper argument, the handler delivers on the Looper of the thread that creates
	 * the fragment, so messages sent from the worker thread run there.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			// msg.obj is set only for the success codes 0 and 1; the failure cases leave it null
			// and never read result.
			List<MyQues> result = (List<MyQues>) msg.obj;
			switch (msg.what) {
			case MSG_NET_FAIL:
				SystemInfo.toast(mMainActivity, "加载数据异常");
				lstv.onRefreshComplete();
				lstv.onLoadComplete();
				adapter.notifyDataSetChanged();
				break;
			// What codes 0 and 1 match the argument of loadData(int): 0 replaces the whole list
			// with page 1, 1 appends the next page.
			case 0:
				lstv.onRefreshComplete();
				myQuess.clear();
				myQuess.addAll(result);
				lstv.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				break;
			case 1:
				lstv.onLoadComplete();
				myQuess.addAll(result);
				lstv.setResultSize(result.size());
				adapter.notifyDataSetChanged();
				break;
			// Failure messages do not say which request failed, so both the refresh and the load
			// indicator are ended.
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
			// The course name is fixed, so every request asks for that one course.
			parmas.put("courseName", "行测");
			JSONObject jsonObject = new JSONObject(parmas);
			
			Log.i(LOG_TAG, "jsonObject.toString()========" + jsonObject.toString());
					
			Map<Object, Object> maps = logic.myQues(jsonObject); 
			result = (String) maps.get("result");
			totalPage = (String) maps.get("totalPage");
			List<MyQues> lists = (List<MyQues>) maps.get("problemList");
			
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
