/*
 * Shows the signed-in user's wrong-answer knowledge points as a tree and opens practice for one of
 * them. Each onResume starts a background thread that posts the user's id to the wrong-tree query.
 * The reply comes back through handler, where convertToTreeWrongBean flattens the three-level data
 * into numbered rows for SimpleTreeAdapter. A practice click stores the node's name and starts a
 * second thread that fetches that point's wrong questions. On success the handler puts the
 * question data in MApplication and opens BankPaperAct; both threads use the logic objects that
 * loadData creates.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pelnodex.adapter.SimpleTreeAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.JsonTreeWrongBean;
import com.pelnodex.bean.JsonTreeWrongNodeBean;
import com.pelnodex.bean.QuestionListBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.bean.TreeWrongBean;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.QueryQuestionsLogic;
import com.pelnodex.logic.QueryWrongTreeLogic;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.NoScrollListview;
import com.pelnodex.view.treeview.Node;
import com.pelnodex.view.treeview.TreeListViewAdapter;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 错题练习
 * 
 */
public class WrongAct extends BaseAct implements View.OnClickListener {

	protected static final String LOG_TAG = "WrongAct";

	/**
	 * Worker threads send these what codes, and handleMessage dispatches on them on the thread
	 * that created handler, so the UI work stays off the workers.
	 */
	protected static final int MSG_GET_WRONG_TREE_FAILURE = 0;

	protected static final int MSG_GET_WRONG_TREE_SUCCESS = 1;

	protected static final int MSG_GET_WRONG_LIST_FAILURE = 2;

	protected static final int MSG_GET_WRONG_LIST_SUCCESS = 3;

	private NoScrollListview mTree;

	private SimpleTreeAdapter<TreeWrongBean> mAdapter;

	private TextView tv_report_title;
	private TextView tv_report_back;
	private TextView tv_report_share;

	/**
	 * Both are rewritten by each query thread from the stored current user before every request.
	 */
	private UserBean userBean;
	private String userId;
	private JsonTreeWrongBean wrongBean;
	private String name;// 知识点名字

	/**
	 * Flat rows for the tree adapter, rebuilt by convertToTreeWrongBean on every successful tree
	 * reply.
	 */
	private List<TreeWrongBean> mDatas;

	private QueryWrongTreeLogic queryWrongTreeLogic;

	private QueryQuestionsLogic queryQuestionsLogic;

	MApplication mApplication;

	public WrongAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		mApplication = MApplication.getInstance();
		return R.layout.act_wrong;
	}

	@Override
	protected void findView() {
		mTree = (NoScrollListview) findViewById(R.id.treeview_act_wrong);

		tv_report_title = (TextView) findViewById(R.id.tv_bar_report_title);
		tv_report_back = (TextView) findViewById(R.id.tv_bar_report_back);
		tv_report_share = (TextView) findViewById(R.id.tv_bar_report_share);

	}

	@Override
	protected void regListener() {
		tv_report_back.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		tv_report_share.setVisibility(View.INVISIBLE);
		tv_report_title.setText("错题练习");
		// The query threads call these objects inside their try blocks, so if one is still null
		// the exception is reported as an ordinary load failure.
		queryWrongTreeLogic = new QueryWrongTreeLogic();
		queryQuestionsLogic = new QueryQuestionsLogic();
	

	}

	// MSG Handler
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_GET_WRONG_TREE_FAILURE:
				SystemInfo.toast(WrongAct.this, "加载失败，请检查网络后重试~");

				break;
			case MSG_GET_WRONG_TREE_SUCCESS:

				JsonTreeWrongBean wrongBean = (JsonTreeWrongBean) msg.obj;
				// The first success builds the adapter; later successes, which come from each
				// onResume refetch, refresh the existing adapter with the new rows.
				mDatas = convertToTreeWrongBean(wrongBean);
				if (mAdapter != null) {
					mAdapter.refreshDatas(mDatas);
					mAdapter.notifyDataSetChanged();
				} else {
					setAdapter();
				}

				break;
			case MSG_GET_WRONG_LIST_FAILURE:
				SystemInfo.toast(WrongAct.this, "加载失败，请检查网络后重试~");
				break;
			case MSG_GET_WRONG_LIST_SUCCESS:
				LogUtils.e(LOG_TAG, "获取错题list成功");
				QuestionListDataBean data = (QuestionListDataBean) msg.obj;
				// The question list travels through MApplication rather than the intent; only the
				// name is passed as an extra.
				mApplication.setQuestionListDataBean(data);
				Intent intent = new Intent(WrongAct.this, BankPaperAct.class);
				// The name of the practice click that made this request.
				intent.putExtra("name", msg.getData().getString("name"));
				startActivity(intent);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The tree is reloaded every time the activity returns to the foreground, for example
		// after coming back from BankPaperAct.
		queryWrongTree();
	}

	/**
	 * add adapter
	 * 
	 */
	private void setAdapter() {

		// If construction throws, the trace is printed and mAdapter stays null, so the next
		// successful tree reply goes through setAdapter again instead of refreshDatas.
		try {
			mAdapter = new SimpleTreeAdapter<TreeWrongBean>(mTree, this,
					mDatas, 0);

			mAdapter.setOnPracticeClickListener(new SimpleTreeAdapter.OnPracticeClickListener() {

				@Override
				public void onPracticeClick(String MD5Id, String name) {
					LogUtils.e("MD5Id", MD5Id);
					// The name is kept in a field; queryWrongList hands it to its own success message.
					WrongAct.this.name = name;
					queryWrongList(MD5Id);
				}
			});
			
			
			mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
				@Override
				public void onClick(Node node, int position) {
					//先暂时设置为点击item不做反应
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		mTree.setAdapter(mAdapter);

	}

	/**
	 * 访问网络获取到错题树状图
	 * 
	 */

	private void queryWrongTree() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// A null user throws at getUserId, and the catch below turns it into the
					// failure message.
					userBean = ShareUtil.getCurrentUser(WrongAct.this);
					userId = userBean.getUserId();
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("userId", userId);
					LogUtils.e("userId", userId);
					JSONObject jsonObject = new JSONObject(parmas);
					wrongBean = queryWrongTreeLogic.queryWrongTree(jsonObject);

					// Any result other than "1" counts as failure; a null result throws and is
					// caught, which also ends as a failure.
					if (!wrongBean.getResult().equals("1")) {
						Message msg = Message.obtain();
						msg.what = MSG_GET_WRONG_TREE_FAILURE;
						handler.sendMessage(msg);
						LogUtils.e(LOG_TAG, "获取错题tree失败");
					} else {
						Message msg = Message.obtain();
						msg.what = MSG_GET_WRONG_TREE_SUCCESS;
						msg.obj = wrongBean;
						handler.sendMessage(msg);
						LogUtils.e(LOG_TAG, "获取错题tree成功");

					}
				} catch (Exception ex) {
					// Any exception in the block above ends the same way as a non-"1" result: a
					// failure toast.
					LogUtils.e(LOG_TAG, "获取错题tree异常" + ex.getMessage(), ex);
					handler.sendEmptyMessage(MSG_GET_WRONG_TREE_FAILURE);
				}
			}
		}).start();

	}

	/**
	 * 请求错题list
	 * 
	 */

	protected void queryWrongList(final String MD5Id) {
		// Captures the field now, so a later practice click that changes name cannot relabel this
		// request's result.
		final String name = this.name;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					userBean = ShareUtil.getCurrentUser(WrongAct.this);
					userId = userBean.getUserId();
					Map<String, String> parmas = new HashMap<String, String>();
					parmas.put("queryType", "3");

					parmas.put("userId", userId);
					parmas.put("knowledgePointId", MD5Id);
					// 暂时先不传
					parmas.put("testPaperId", "");

					JSONObject jsonObject = new JSONObject(parmas);
					LogUtils.e(LOG_TAG, "查询错题list请求参数"
							+ jsonObject.toString());
					QuestionListBean questionlistBean = queryQuestionsLogic
							.queryQuestions(jsonObject);

					// Same rule as the tree request: only "1" succeeds.
					if (!questionlistBean.getResult().equals("1")) {
						Message msg = Message.obtain();
						msg.what = MSG_GET_WRONG_LIST_FAILURE;
						handler.sendMessage(msg);
						LogUtils.e(LOG_TAG, "获取错题list失败");
					} else {
						Message msg = Message.obtain();
						msg.what = MSG_GET_WRONG_LIST_SUCCESS;
						msg.obj = questionlistBean.getData();
						// The name goes in the message's Bundle because obj already carries the
						// question data.
						msg.getData().putString("name", name);
						handler.sendMessage(msg);
						LogUtils.e(LOG_TAG, "获取错题list成功");

					}
				} catch (Exception ex) {
					LogUtils.e(LOG_TAG, "获取题目list异常" + ex.getMessage(), ex);
					handler.sendEmptyMessage(MSG_GET_WRONG_LIST_FAILURE);
				}
			}
		}).start();

	}

	/**
	 * 对监听事件的处理
	 */
	@Override
	public void onClick(View v) {
		// Only the back bar registers this listener in regListener, so it is the only view handled
		// here.
		switch (v.getId()) {
		case R.id.tv_bar_report_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Builds rows whose first two constructor arguments act as the row's own number and its
	 * parent's number, with 0 as the parent of top-level rows. Parents are added before their
	 * children.
	 */
	private List<TreeWrongBean> convertToTreeWrongBean(
			JsonTreeWrongBean wrongBean) {
		mDatas = new ArrayList<TreeWrongBean>();
		// 知识点json列表
		List<JsonTreeWrongNodeBean> nodeList = wrongBean.getData()
				.getNodeList();
		// 所有二级list集合
		List<JsonTreeWrongNodeBean> subNodeList = new ArrayList<JsonTreeWrongNodeBean>();

		// 所有三级list集合
		List<JsonTreeWrongNodeBean> thirdNodeList = new ArrayList<JsonTreeWrongNodeBean>();

		// 一级标题 二级标题 三级标题
		JsonTreeWrongNodeBean nodeBean = new JsonTreeWrongNodeBean();
		JsonTreeWrongNodeBean subNodeBean = new JsonTreeWrongNodeBean();
		JsonTreeWrongNodeBean thirdNodeBean = new JsonTreeWrongNodeBean();
		// 树状图对象
		TreeWrongBean treeBean = new TreeWrongBean();

		int id = 1;
		int cId = 1;
		int tId = 1;

		int length = nodeList.size();
		int subsubSize = 0;
		// 将子节点数量累计加为tId
		for (int i = 0; i < length; i++) {
			int sublength = nodeList.get(i).getSubNodeList().size();
			subsubSize += sublength;
		}
		// Numbers go in three ranges that never overlap: top rows use 1..length, second-level rows
		// start at length+1, and third-level rows start after all second-level numbers. For
		// example, two top nodes with 3 and 1 children give top rows 1–2, second-level rows 3–6,
		// and third-level rows from 7.
		tId = subsubSize + length + 1;
		cId = length + 1;

		for (int i = 0; i < length; i++) {
			nodeBean = nodeList.get(i);
			treeBean = new TreeWrongBean(id, 0, nodeBean.getId(),
					nodeBean.getName(), nodeBean.getQuestionNumber()
							+ "道");
			mDatas.add(treeBean);

			subNodeList = nodeList.get(i).getSubNodeList();
			int subSize = subNodeList.size();
			for (int j = 0; j < subSize; j++) {
				subNodeBean = subNodeList.get(j);
				treeBean = new TreeWrongBean(cId, id, subNodeBean.getId(),
						subNodeBean.getName(), subNodeBean.getQuestionNumber()
								+ "道");
				mDatas.add(treeBean);

				thirdNodeList = subNodeList.get(j).getSubNodeList();
				// A node with a null third-level list gets no children.
				if (thirdNodeList != null) {
					int thirdSize = thirdNodeList.size();
					for (int k = 0; k < thirdSize; k++) {
						thirdNodeBean = thirdNodeList.get(k);
						// tId is shared across all second-level nodes, so third-level numbers keep
						// rising through the whole tree.
						treeBean = new TreeWrongBean(tId++, cId,
								thirdNodeBean.getId(), thirdNodeBean.getName(),
								thirdNodeBean.getQuestionNumber() + "道");
						mDatas.add(treeBean);
					}
				}
				// cId advances once for every second-level node, with or without children, which
				// keeps it in step with the count used to start tId.
				cId++;
			}
			id++;
		}

		return mDatas;
	}
}
