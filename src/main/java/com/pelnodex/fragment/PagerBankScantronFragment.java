/*
 * Shows a grid of numbered answer-sheet cells for the current question list, each coloured by
 * BankPaperAct.answerState, and a tap on a cell broadcasts that cell's index so the host can page
 * to the question. Submitting first asks for confirmation if any state reads 0, then builds the
 * request on a worker thread from BankPaperAct.selection and the host's time. The worker posts the
 * outcome to the handler, which either shows a toast and re-enables submit, or opens BankReportAct
 * and finishes the host. The question count is fixed at construction, so the shared static arrays
 * must hold at least that many entries.
 */
package com.pelnodex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelnodex.activity.BankPaperAct;
import com.pelnodex.activity.BankReportAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.JsonBankResultBean;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.bean.SubmitAnswerResultBean;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.SubmitBankQuestionsLogic;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.utils.Tools;
import com.pelnodex.view.CustomDialog;
import com.pelnodex.view.NoScrollGridView;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 题库
 * 做问题分页界面的答题卡界面的fragment
 */
public class PagerBankScantronFragment extends Fragment {

	public static final String PAGER_SCANTRON_FRAG = "PagerBankScantronFragment";

	/**
	 * Values of msg.what that the worker posts and handleMessage switches on.
	 */
	protected static final int MSG_SUBMIT_BANK_QUESTIONS_FAILURE = 0;
	protected static final int MSG_SUBMIT_BANK_QUESTIONS_SUCCESS = 1;

	private NoScrollGridView gv;
	private TextView tv_paper_name;
	private TextView tv_submit_result;

	Activity mActivity;

	MApplication mApplication;
	List<QuestionBean> questionlist;
	UserBean userBean;
	String userId;
	String name;
	/**
	 * Rebuilt on each submit by assembleSubmitAnswerResultList and serialized right after.
	 */
	List<SubmitAnswerResultBean> answerResults;
	SubmitAnswerResultBean result;
	SubmitBankQuestionsLogic submitBankQuestionsLogic;
	/**
	 * Written from the worker thread during submit.
	 */
	int useTime;
	int count;
	/**
	 * Cell labels 1..count, sized here in the constructor and filled by initData.
	 */
	int[] mIds;

	LocalBroadcastManager mLocalBroadcastManager;

	/*construct*/
	public PagerBankScantronFragment(String name){
		mApplication = MApplication.getInstance();
		questionlist = mApplication.getQuestionList();
		this.name = name;
		// Count and mIds are sized from the question list as it is when the fragment is built;
		// three questions give mIds of length 3, later filled as {1, 2, 3}.
		count = questionlist.size();
		mIds = new int[count];
		// The name is stored in the arguments so onCreateView reads it from there, not only from
		// the field.
		setArguments(new Bundle());
		getArguments().putString("name", name);
	}

	/** 系统重建界面时用：名称在 onCreateView 里从参数取回 */
	public PagerBankScantronFragment() {
		// Delegating still sizes count and mIds from the question list current at recreation time.
		this(null);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Kept for the worker thread and handler, which use it for the host's time, toasts and
		// finishing.
		mActivity = activity;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		for (int i = 0; i < count; i++){
			// Labels are 1-based: position 0 shows "1".
			mIds[i] = i + 1;
		}
		submitBankQuestionsLogic = new SubmitBankQuestionsLogic();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Overrides the field with the argument value each time the view is built.
		name = getArguments().getString("name");
		initData();
		//获取本地广播管理器
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);

		View rootView = inflater.inflate(R.layout.pager_bank_paper_scantron, container, false);

		gv = (NoScrollGridView) rootView.findViewById(R.id.gridview);
		tv_paper_name = (TextView) rootView.findViewById(R.id.tv_paper_name);
		tv_submit_result = (TextView) rootView.findViewById(R.id.tv_submit_result);

		tv_paper_name.setText(name);

		// 交卷
		tv_submit_result.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Arrays.toString turns {1, 0, 1} into "[1, 0, 1]", which contains "0", so the
				// dialog appears; {1, 1} gives "[1, 1]" and submits directly.
				if (Arrays.toString(BankPaperAct.answerState).contains("0")){
					final CustomDialog confirmDialog = new CustomDialog(mActivity, "你还有题目未做完，\n" + "    确定交卷？");
					// Not cancelable, so the user must pick one of the two buttons.
					confirmDialog.setCancelable(false);
					confirmDialog.show();
					confirmDialog.setClicklistener(new CustomDialog.ClickListenerInterface() {

						@Override
						public void cancel() {
							confirmDialog.dismiss();
						}

						@Override
						public void confirm() {
							confirmDialog.dismiss();
							submitQuestions();
						}
					});
				} else {
					submitQuestions();
				}
			}
		});

		//设置Adapter
		MyAdapter adapter = new MyAdapter(mActivity);
		// The adapter reads mIds and answerState when cells are bound, so colours match the states
		// at that moment.
		gv.setAdapter(adapter);

		//设置item点击监听，点击一个item发送广播，进行viewpager跳转
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The index is the 0-based position, one less than the label shown; the host must
				// listen for this action to change page.
				Intent intent = new Intent("com.leyikao.jumptopage");
				intent.putExtra("index", position);
				mLocalBroadcastManager.sendBroadcast(intent);
			}
		});

		return rootView;
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SUBMIT_BANK_QUESTIONS_FAILURE:
				SystemInfo.toast(mActivity, "提交试卷失败，请检查网络后重试~");
				// Re-enabling lets the user retry after a failed attempt.
				tv_submit_result.setEnabled(true);
				break;
			case MSG_SUBMIT_BANK_QUESTIONS_SUCCESS:
				if (mActivity.isFinishing()) {
					break; // 做题页已退出：不再打开报告
				}
				// Set by the worker only on the success path.
				JsonBankResultBean bankResultBean = (JsonBankResultBean) msg.obj;

				Intent intent = new Intent(mActivity,	BankReportAct.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("bankResultBean", bankResultBean);
				intent.putExtras(bundle);
				mActivity.startActivity(intent); // 此页可能已被翻走而脱离界面

				// Finishing after starting the report means going back does not return to the
				// paper.
				mActivity.finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Pairs selection[i] with questionlist.get(i) and turns each selection into a comma-separated
	 * string, e.g. "ABD" becomes "A,B,D" and "" stays "".
	 */
	private void assembleSubmitAnswerResultList() {
		answerResults = new ArrayList<SubmitAnswerResultBean>();

		for (int i = 0; i < count; i++) {
			char[] submitOptionsCharArray = BankPaperAct.selection[i].toCharArray();
			String submitOptions = "";
			for (int j = 0; j < submitOptionsCharArray.length; j++) {
				// A comma follows every character except the last.
				if (j != submitOptionsCharArray.length - 1) {
					submitOptions += submitOptionsCharArray[j] + ",";
				} else {
					submitOptions += submitOptionsCharArray[j];
				}
			}
			// The result field is overwritten on each pass; only the list keeps every entry.
			result = new SubmitAnswerResultBean(questionlist.get(i).getQuestionId(), submitOptions, "0");
			LogUtils.e("submitOptions", "submitOptions" + submitOptions);
			answerResults.add(result);
		}
	}

	/**
	 * 交卷
	 */
	protected void submitQuestions() {
		// The request runs off the main thread; every outcome reaches the UI only through the
		// handler. Submit stays disabled until a failure answers.
		tv_submit_result.setEnabled(false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					//获取当前登录用户信息
					UserBean userBean = ShareUtil.getCurrentUser(getActivity());
					// A missing current user throws here and ends as a failure message.
					String userId = userBean.getUserId();
					//组装提交测试题库 请求参数
					Map<String, Object> parmas = new HashMap<String, Object>();
					parmas.put("answerType", "2");
					parmas.put("userId", userId);
					parmas.put("testPaperId", "");
					// The host must be a BankPaperAct; any other host throws here, and the catch
					// below reports the failure.
					useTime = ((BankPaperAct) mActivity).getTime();
					parmas.put("useTime", useTime + "");
					assembleSubmitAnswerResultList();
					// Fastjson writes the beans as JSON text, and org.json parses it back so the
					// request nests a real array rather than a quoted string.
					String answerResultStr = JSON.toJSONString(answerResults);
					JSONArray answerResultArray = new JSONArray(answerResultStr);
					parmas.put("answerResults", answerResultArray);
					JSONObject jsonObject = new JSONObject(parmas);
					LogUtils.e(PAGER_SCANTRON_FRAG, "提交试卷请求参数" + jsonObject.toString());
					// Blocking network call, which is why it runs on this worker thread.
					JsonBankResultBean bankResultBean = submitBankQuestionsLogic.submitBankQuestions(jsonObject);
					LogUtils.e(PAGER_SCANTRON_FRAG, "提交试卷响应数据" + bankResultBean.toString());
					// Only a result of exactly "1" counts as success; a null result throws and
					// ends in the catch block, which reports the failure.
					if (!bankResultBean.getResult().equals("1")) {// 代表提交试卷失败
						Message msg = new Message();
						msg.what = MSG_SUBMIT_BANK_QUESTIONS_FAILURE;
						handler.sendMessage(msg);
						LogUtils.e(PAGER_SCANTRON_FRAG, "提交题库试卷失败");
					} else {// 提交试卷成功
						Message msg = new Message();
						msg.what = MSG_SUBMIT_BANK_QUESTIONS_SUCCESS;
						msg.obj = bankResultBean;
						handler.sendMessage(msg);
						LogUtils.e(PAGER_SCANTRON_FRAG, "提交题库试卷成功");
					}
				} catch (Exception ex) {
					LogUtils.e(PAGER_SCANTRON_FRAG, "提交题库试卷异常" + ex.getMessage(), ex);
					// Any exception, including the cast or a parse error, still posts a failure so
					// the button comes back.
					handler.sendEmptyMessage(MSG_SUBMIT_BANK_QUESTIONS_FAILURE);
				}
			}
		}).start();
	}

	/**
	 * One cell per mIds entry; each item is the cell's label.
	 */
	private class MyAdapter extends BaseAdapter {
		private Context mContext;

		//构造方法
		public MyAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mIds.length;
		}

		public Object getItem(int position) {
			return mIds[position];
		}

		public long getItemId(int position) {
			// Always 0; the click listener uses the position instead.
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is made on every call and convertView is ignored, so each bind re-reads
			// answerState.
			TextView tv = new TextView(mContext);
			
			tv.setGravity(Gravity.CENTER);
			// Cells are 45dp squares converted to pixels for this screen.
			int size = Tools.dip2px(mActivity, 45);
			tv.setLayoutParams(new AbsListView.LayoutParams(size, size));
			tv.setPadding(8, 8, 8, 8);
			tv.setTextColor(Color.WHITE);
			tv.setText(mIds[position] + "");
			
			updateBackground(position, tv);
			
			return tv;
		}
	}
	
	/**
	 * 更新颜色
	 * @param position
	 * @param tv
	 */
	private void updateBackground(int position, TextView tv) {
		// 根据答题状态改变答题卡颜色
		int backgroundId = -1;
		// Only state 1 counts as answered; any other value shows as blank.
		if (BankPaperAct.answerState[position] == 1){//已作答
			backgroundId = R.drawable.bg_scantron_answered;
		}else{//未做
			
			backgroundId = R.drawable.bg_scantron_blank;
		}
		Drawable background = mActivity.getResources().getDrawable(backgroundId);
		tv.setBackgroundDrawable(background);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser){
			// gv is null until onCreateView runs, which sets up its own adapter; otherwise a fresh
			// adapter recolours cells for answers made on other pages.
			if (gv != null){
				MyAdapter adapter = new MyAdapter(mActivity);
				gv.setAdapter(adapter);
				gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						Intent intent = new Intent("com.leyikao.jumptopage");
						intent.putExtra("index", position);
						mLocalBroadcastManager.sendBroadcast(intent);
					}
				});
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		//获取焦点
		getView().setFocusableInTouchMode(true);
		// The root view must hold focus for its key listener to receive the back key.
		getView().requestFocus();
		//监听返回按钮被点击
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on key-up shows a single dialog per press.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					// 处理事件
					final CustomDialog confirmDialog = new CustomDialog(mActivity, "答题尚未完成，\n" + "    确认退出？");
					confirmDialog.setCancelable(false);
					confirmDialog.show();
					confirmDialog.setClicklistener(new CustomDialog.ClickListenerInterface() {

						@Override
						public void cancel() {
							confirmDialog.dismiss();
						}

						@Override
						public void confirm() {
							confirmDialog.dismiss();
							// Leaves without submitting any answers.
							mActivity.finish();
						}
					});
					// Consumes the key-up so the host does not handle back as well.
					return true;
				}
				return false;
			}
		});
	}
}
