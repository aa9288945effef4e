/*
 * Shows the result of a submitted mock exam. It reads the serialized result bean, the paper name
 * and the seconds used from the intent extras, fills the summary views, and lists
 * per-knowledge-point results through MockReportListAdapter. Answer results from all points are
 * flattened so that wrong positions (status 0) can be collected. Tapping wrong, all or a single
 * item's analysis starts a background thread that queries the analysis, reorders it to the
 * question list in the application object, stores it there and posts to the Handler. The Handler
 * then opens AnalysisAct or shows a toast.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnodex.adapter.MockReportListAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.JsonAnalysisBean;
import com.pelnodex.bean.JsonMockResultBean;
import com.pelnodex.bean.QuestionAnalysisBean;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.logic.QueryAnalysisLogic;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.NoScrollListview;
import com.pelnodex.view.SharePopuWin;
import com.dorverix.ekl.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MockReportAct extends BaseAct implements View.OnClickListener {
	private NoScrollListview lv;
	private ScrollView sv;
	private TextView tv_wrong_analysis;
	private TextView tv_all_analysis;
	private TextView tv_back;
	private TextView tv_share;
	private TextView tv_paper_name;
	private TextView tv_my_rate;
	private TextView tv_average_rate;
	private TextView tv_submit_time;
	private TextView tv_total_count;
	private TextView tv_use_time;

	private Bundle bundle;
	private JsonMockResultBean mockResultBean;
	List<JsonMockResultBean.DataEntity.KnowledgePointListEntity.AnswerResultListEntity> itemList;
	private String paperName;
	LocalBroadcastManager mLocalBroadcastManager;

	private int useTime;
	private String timeStr;

	private Intent intent;
	MApplication mApplication = MApplication.getInstance();
	private int count;// 答题数
	private int[] mIds;// 答题索引

	/**
	 * The same social service is passed to the share popup and receives SSO results in
	 * onActivityResult.
	 */
	final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request codes with a registered SSO handler are forwarded; all others are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public MockReportAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_mock_report;

	}

	@Override
	protected void findView() {
		lv = (NoScrollListview) findViewById(R.id.lv_act_mock_report);
		tv_wrong_analysis = (TextView) findViewById(R.id.tv_wrong_analysis);
		tv_all_analysis = (TextView) findViewById(R.id.tv_all_analysis);
		tv_back = (TextView) findViewById(R.id.tv_bar_report_back);
		tv_share = (TextView) findViewById(R.id.tv_bar_report_share);
		tv_paper_name = (TextView) findViewById(R.id.tv_act_report_paper_name);
		tv_my_rate = (TextView) findViewById(R.id.tv_act_report_my_rate);
		tv_average_rate = (TextView) findViewById(R.id.tv_act_report_average_rate);
		tv_submit_time = (TextView) findViewById(R.id.tv_act_report_submit_time);
		tv_total_count = (TextView) findViewById(R.id.tv_act_report_total_count);
		tv_use_time = (TextView) findViewById(R.id.tv_act_report_use_time);
		sv = (ScrollView) findViewById(R.id.sv_act_mock_report);
	}

	@Override
	protected void regListener() {
		tv_all_analysis.setOnClickListener(this);
		tv_wrong_analysis.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// The extras must contain "mockResultBean"; a missing "useTime" reads as 0.
		bundle = getIntent().getExtras();
		mockResultBean = (JsonMockResultBean) bundle
				.getSerializable("mockResultBean");
		paperName = bundle.getString("name");
		useTime = bundle.getInt("useTime");
		itemList = new ArrayList<JsonMockResultBean.DataEntity.KnowledgePointListEntity.AnswerResultListEntity>();

		List<JsonMockResultBean.DataEntity.KnowledgePointListEntity> pointList = mockResultBean
				.getData().getKnowledgePointList();
		JsonMockResultBean.DataEntity resultData = mockResultBean.getData();
		final int pointListSize = pointList.size();

		// The flattened order follows knowledge point order, so an index in wrongIndexList is a
		// position in this combined list.
		for (int i = 0; i < pointListSize; i++) {
			itemList.addAll(pointList.get(i).getAnswerResultList());
		}
		// The count comes from the question list that the exam screen stored in the application
		// object; for example, 3 questions give mIds 1, 2, 3.
		count = mApplication.getQuestionList().size();
		mIds = new int[count];
		for (int i = 0; i < count; i++) {
			mIds[i] = i + 1;
		}

		wrongIndexList = new ArrayList<Integer>();
		assembleWrongIndexList();// 获取错题编号
		hasWrongQuestion = hasWrongQuestion();// 判断是否有错题

		// Scrolls near the top of the page.
		sv.smoothScrollTo(10, 10);
		tv_paper_name.setText(paperName);
		// The rate fraction is multiplied by 100 and truncated, so 0.756 shows as "75%".
		tv_my_rate.setText(String
				.valueOf((int) (resultData.getCorrectRate() * 100)) + "%");
		tv_average_rate.setText(String.valueOf((int) (resultData
				.getAvgCorrectRate() * 100)) + "%");
		tv_submit_time.setText("交卷时间" + resultData.getSubmitTime());
		tv_total_count.setText(String.valueOf(resultData.getAnswerNumber())
				+ "道");
		// Worked cases: 45 gives 45秒, 125 gives 2分钟5秒, 120 gives 2分钟, 3725 gives 1小时2分钟 with its
		// seconds dropped, and 3630 gives 1小时 because (3630 % 3600) / 60 is 0.
		timeStr = null;
		if (useTime < 60) {
			timeStr = "用时" + useTime + "秒";
		} else if (useTime < 3600) {
			if (useTime % 60 != 0) {
				timeStr = "用时" + useTime / 60 + "分钟" + useTime % 60 + "秒";
			} else {
				timeStr = "用时" + useTime / 60 + "分钟";
			}
		} else {
			if (((useTime % 3600) / 60) != 0) {
				timeStr = "用时" + useTime / 3600 + "小时" + (useTime % 3600) / 60
						+ "分钟";
			} else {
				timeStr = "用时" + useTime / 3600 + "小时";
			}

		}
		tv_use_time.setText(timeStr);

		// Created before the adapter is attached, so single-item clicks always find a query
		// object.
		queryLogic = new QueryAnalysisLogic();
		MockReportListAdapter reportAdapter = new MockReportListAdapter(this,
				pointList);
		reportAdapter
				.setOnSingleAnalysisClickListener(new MockReportListAdapter.OnSingleAnalysisClickListener() {

					@Override
					public void onSingleAnalysisClick(int id) {
						// A single item asks for the full analysis and passes its id as the index
						// in which AnalysisAct opens.
						loadAnalysis(ALL_ANALYSIS, id);
					}
				});
		lv.setAdapter(reportAdapter);

	}

	/** 错题编号 */
	private ArrayList<Integer> wrongIndexList;
	/** 是否有错题 */
	private boolean hasWrongQuestion;

	/**
	 * Uses the shared status field as scratch; a non-numeric answer status makes parseInt throw.
	 */
	private void assembleWrongIndexList() {
		for (int i = 0; i < itemList.size(); i++) {
			status = Integer.parseInt(itemList.get(i).getAnswerStatus());
			if (status == 0) {
				wrongIndexList.add(i);
			}
		}
	}

	/**
	 * Applies the same status 0 test, but stops at the first wrong answer.
	 */
	private boolean hasWrongQuestion() {
		boolean hasWrong = false;
		for (int i = 0; i < itemList.size(); i++) {
			status = Integer.parseInt(itemList.get(i).getAnswerStatus());
			if (status == 0) {
				hasWrong = true;
				break;
			}
		}
		return hasWrong;
	}

	/**
	 * Analysis types are sent as strings and parsed back into arg2; the GET_ANALYSIS_* values are
	 * Handler message codes.
	 */
	protected static final String ALL_ANALYSIS = "2";
	protected static final int GET_ANALYSIS_SUCCESS = 1;
	/** 表示错误题解析 */
	protected static final String WRONG_ANALYSIS = "1";
	/** 解析失败 */
	protected static final int GET_ANALYSIS_FAILURE = 0;
	protected static final String LOG_TAG = "ReportAct";
	private JsonAnalysisBean analysisBean;
	/** 没有错题 */
	protected static final int GET_ANALYSIS_NO_WRONG = 2;

	QueryAnalysisLogic queryLogic;
	/**
	 * Scratch value overwritten by both wrong-answer scans.
	 */
	int status = 2;

	private void loadAnalysis(final String analyticalType,
			final int analyticalIndex) {
		// The query runs off the UI thread, and results reach the UI only through handler
		// messages.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					params.put("analyticalType", analyticalType);
					params.put("practiceHistoryId",
							mockResultBean.getData().getPracticeHistoryId());
					JSONObject jsonObject = new JSONObject(params);
					LogUtils.e("交卷请求参数", jsonObject.toString());
					analysisBean = queryLogic.queryAnalysis(jsonObject);
					// A result of "1" counts as success; the analysis is sorted and stored before
					// the message is sent, so AnalysisAct sees the ordered list.
					if (analysisBean.getResult().equals("1")) {
						Message msg = Message.obtain();
						msg.arg1 = analyticalIndex;
						msg.arg2 = Integer.parseInt(analyticalType);
						msg.what = GET_ANALYSIS_SUCCESS;
						analysisBean = sortAnalysisBean(analysisBean);
						mApplication.setAnalysisBean(analysisBean);
						handler.sendMessage(msg);
						LogUtils.e(LOG_TAG, "获取解析成功");

					} else if (!hasWrongQuestion && WRONG_ANALYSIS.equals(analyticalType)) {
						Message msg = Message.obtain();
						msg.what = GET_ANALYSIS_NO_WRONG;
						handler.sendMessage(msg);
						LogUtils.e(LOG_TAG, "没有错题解析");
					} else {
						// 不是无错题才提示
						Message msg = Message.obtain();
						msg.what = GET_ANALYSIS_FAILURE;
						handler.sendMessage(msg);
						LogUtils.e(LOG_TAG, "获取解析失败");
					}
				} catch (Exception ex) {
					// Exceptions, including a null bean or result, are logged and shown as a
					// failure.
					LogUtils.e(LOG_TAG, "获取解析异常" + ex.getMessage(), ex);
					handler.sendEmptyMessage(GET_ANALYSIS_FAILURE);
				}
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_ANALYSIS_SUCCESS:
				// arg1 and arg2 carry the start index and the numeric analysis type set by
				// loadAnalysis.
				int analyticalIndex = msg.arg1;
				int analyticalType = msg.arg2;
				intent = new Intent(MockReportAct.this, AnalysisAct.class);
				Bundle bundle = new Bundle();
				bundle.putInt("index", analyticalIndex);
				bundle.putInt("analyticalType", analyticalType);
				// The wrong positions go along so the next screen receives them with the index and
				// type.
				bundle.putIntegerArrayList("wrongIndexList", wrongIndexList);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			case GET_ANALYSIS_FAILURE:
				SystemInfo
						.toast(MockReportAct.this, "获取解析失败，请检查网络后重试~");
				break;
			case GET_ANALYSIS_NO_WRONG:
				SystemInfo.toast(MockReportAct.this, "没有错题~");
				break;
			}
			super.handleMessage(msg);
		}
	};

	/** 用于获取试题列表 */
	private List<QuestionBean> questionList = mApplication.getQuestionList();

	/**
	 * 对服务器返回的解析结果按试题列表的顺序进行排序。
	 * 
	 * @param analysisBean
	 *            ： 要进行排序的实体类
	 * @return 排过序后的试题实体类
	 */
	private JsonAnalysisBean sortAnalysisBean(JsonAnalysisBean analysisBean) {
		// Uses questionList, captured from the application object when this activity was
		// constructed. For each question in order it takes the first analysis with the same id, so
		// analyses with no matching question are dropped and questions without one are skipped.
		// For example, questions A, B, C with analyses C, A give A, C.
		List<QuestionAnalysisBean> analysisList = analysisBean.getData()
				.getAnalyticalList();
		final List<QuestionAnalysisBean> newAnalysisList = new ArrayList<QuestionAnalysisBean>();
		// 向New列表中添加元素
		final int questionListSize = questionList.size();// 题目的个数
		final int analysisListSize = analysisList.size();// 服务器返回的解析结果个数
		for (int i = 0; i < questionListSize; i++) {
			String questionId = questionList.get(i).getQuestionId();
			for (int j = 0; j < analysisListSize; j++) {
				QuestionAnalysisBean questionAnalysisBean = analysisList.get(j);
				if (questionId.equals(questionAnalysisBean.getQuestionId())) {
					newAnalysisList.add(questionAnalysisBean);
					break;
				}
			}
		}
		// 把现在的解析结果替换成排序后的。
		analysisBean.getData().setAnalyticalList(newAnalysisList);
		return analysisBean;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wrong_analysis:
			// Both list buttons start at index 0.
			loadAnalysis(WRONG_ANALYSIS, 0);
			break;
		case R.id.tv_all_analysis:
			loadAnalysis(ALL_ANALYSIS, 0);
			break;
		case R.id.tv_bar_report_back:
			finish();
			break;
		case R.id.tv_bar_report_share:
			// The share popup is anchored to the tapped view and uses the shared social
			// controller.
			new SharePopuWin(mContext, v, mController);
			break;
		default:
			break;
		}

	}

}
