/*
 * Shows the answer sheet for one mock paper and submits every answer to the server. Question count
 * and knowledge points are read from MApplication when the fragment is built. Each answer's
 * selected options come from the static MockPaperAct.selection array. submitQuestions builds the
 * request on a worker thread and stores the reply in mockResultBean. It then posts a message to
 * handler. On success, handler reorders the reply's knowledge points to match the paper, opens
 * MockReportAct and finishes the host activity. On failure, it shows a toast and re-enables the
 * submit button.
 */
package com.pelnodex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelnodex.activity.MockPaperAct;
import com.pelnodex.activity.MockReportAct;
import com.pelnodex.adapter.MockScantronListAdapter;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.JsonMockResultBean;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.bean.SubmitAnswerResultBean;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.SubmitMockQuestionsLogic;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.CustomDialog;
import com.pelnodex.view.NoScrollListview;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  单个Mock试卷答题卡碎片
 */
public class PagerMockScantronFragment extends Fragment {
	
	public static final String LOG_TAG = "PagerMockScantronFragment"; 
	/**
	 * What codes handler switches on; the worker thread sends success only when the server result
	 * is "1".
	 */
	protected static final int MSG_SUBMIT_MOCK_QUESTIONS_SUCCESS = 1;
	protected static final int MSG_SUBMIT_MOCK_QUESTIONS_FAILURE = 0;
	
	private TextView tv_paper_name,tv_submit_result;
	private NoScrollListview lv_frag_mock_scantron;
	private Activity mActivity;
	private MockScantronListAdapter scantronAdapter;
	private List<QuestionListDataBean.KnowledgePoint> paperPointList;
	
	LocalBroadcastManager mLocalBroadcastManager; //广播
	private UserBean userBean;
	private String userId = null;
	private SubmitMockQuestionsLogic submitMockQuestionsLogic;  // 提交mock试卷逻辑类
	List<SubmitAnswerResultBean> answerResults;
	SubmitAnswerResultBean result;
	private String name;
	private String testPaperId;
	private JsonMockResultBean mockResultBean;
	List<JsonMockResultBean.DataEntity.KnowledgePointListEntity> resultPointList;
	List<JsonMockResultBean.DataEntity.KnowledgePointListEntity> newResultPointList;
	List<JsonMockResultBean.DataEntity.KnowledgePointListEntity.AnswerResultListEntity> resultQuestionList;
	List<JsonMockResultBean.DataEntity.KnowledgePointListEntity.AnswerResultListEntity> newResultQuestionList;
	
	/**
	 * Number of questions, fixed at construction from questionlist; it bounds the answer loop, so
	 * selection must hold at least this many entries.
	 */
	private int count ;
	int paperPointListSize;
	int resultPointListSize;
	int paperQuestionListSize;
	int resultQuestionListSize;
	String pointId;
	
	int useTime;
	MApplication mApplication = MApplication.getInstance();
	
	//得到试卷详情获取的原始题目列表
	List<QuestionBean> questionlist = mApplication.getQuestionList();
	
	
	
	public PagerMockScantronFragment(String name,String testPaperId){
		super();
		this.name=name;
		this.testPaperId = testPaperId;
		// Reads from the application singleton at construction time, so the paper must already be
		// loaded into MApplication before this fragment is created.
		this.count = questionlist.size();
		this.paperPointList = mApplication.getQuestionListDataBean().getKnowledgePointList();
		// Name and paper id also go into the arguments Bundle, which survives recreation;
		// onCreateView reads them back from there.
		setArguments(new Bundle());
		getArguments().putString("name", name);
		getArguments().putString("testPaperId", testPaperId);
	}

	/** 系统重建界面时用：名称和试卷在 onCreateView 里从参数取回 */
	public PagerMockScantronFragment() {
		this(null, null);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	private void initData() {
		submitMockQuestionsLogic = new SubmitMockQuestionsLogic();  // 提交mock试卷逻辑类
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// Reads from the arguments instead of the constructor fields so a recreated fragment gets
		// the values saved in its Bundle.
		name = getArguments().getString("name");
		testPaperId = getArguments().getString("testPaperId");
		initData();
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);//广播
        View rootView = inflater.inflate(R.layout.pager_mock_paper_scantron, container, false);
        
        tv_paper_name = (TextView) rootView.findViewById(R.id.tv_paper_name);  //试卷名称
        tv_submit_result = (TextView) rootView.findViewById(R.id.tv_submit_result);//提交试卷
        lv_frag_mock_scantron = (NoScrollListview) rootView.findViewById(R.id.lv_frag_mock_scantron);
        // The adapter gets the shared paperPointList read in the constructor, not a copy made
        // here.
        scantronAdapter = new MockScantronListAdapter(mActivity, paperPointList);
        lv_frag_mock_scantron.setAdapter(scantronAdapter);
        tv_paper_name.setText(name);
        
        tv_submit_result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Detects an unfinished question by a "0" in the text form of the state array; for
				// example, [1, 0, 1] matches and triggers the confirm dialog.
				if(Arrays.toString(MockPaperAct.answerState).contains("0")){ //如果还有没做完的
					//弹出对话框提醒
					final CustomDialog confirmDialog = new CustomDialog(mActivity, "你还有题目未做完，\n    确定交卷？");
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
							// Both paths reach the same submit; the dialog only adds a confirm
							// step when some questions are unanswered.
							submitQuestions();
						}
					});
				}else{
					submitQuestions();
				}
												

			}
		});
        
        return rootView;
    }
	
	/**
	 * 组装提交的答案对象列表
	 */
	private void assembleSubmitAnswerResultList() {
		 // A new list is built on every submit, so a retry after failure does not carry over the
		 // entries from the earlier attempt.
		 answerResults = new ArrayList<SubmitAnswerResultBean>();
		for (int i = 0; i < this.count; i++) {
			 //得到该题选项集合字符串数组（1,2）（1,2，3）....
			char[] submitOptionsCharArray = MockPaperAct.selection[i].toCharArray();
			 //处理成1,2  ，1,2,3 这种格式
			String submitOptions = "";
			// Joins the option characters with commas; for example, "123" becomes "1,2,3", "2"
			// stays "2", and an empty selection gives "".
			for(int j=0;j<submitOptionsCharArray.length;j++){
				if(j!=(submitOptionsCharArray.length-1)){
					submitOptions += (submitOptionsCharArray[j]+",");
				}else{
					submitOptions += (submitOptionsCharArray[j]);
				}
				
			}
			//将参数封装到提类对象中
			result = new SubmitAnswerResultBean(questionlist.get(i).getQuestionId(), submitOptions, "0");
			LogUtils.e("submitOptions", "submitOptions"+submitOptions);
			answerResults.add(result);
		}
	}
	
	/**
	 * 提交试卷答案
	 */
	protected void submitQuestions() {
		// The request runs off the main thread. Results reach the UI only through the handler,
		// which is bound to the thread that constructed the fragment. Submit stays disabled until
		// a failure answers.
		tv_submit_result.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Any exception here, such as a null user or a null result, is logged and sent as
				// the failure message.
				try {
					// 1.获取用户信息
					userBean = ShareUtil.getCurrentUser(getActivity());
					userId = userBean.getUserId();

					// 2.组装请求参数
					Map<String, Object> parmas = new HashMap<String, Object>();
					parmas.put("answerType", "1"); //填1；
					parmas.put("userId", userId);
					parmas.put("testPaperId", testPaperId);
					// The host activity must be a MockPaperAct, or this cast throws and the submit
					// fails.
					useTime = ((MockPaperAct)mActivity).getTime();
					// useTime is kept in a field as well, so the handler can pass the same value
					// to the report page.
					parmas.put("useTime", (useTime+""));
			
					// 循环处理每一个的提交答题结果对象
					assembleSubmitAnswerResultList();
					
					// 将对象列表转换成json字符串
					String answerResultStr = JSON.toJSONString(answerResults);
			
					// 将json字符串转换成JSONArray
					JSONArray answerResultArray = new JSONArray(answerResultStr);
			
					// 存入请求参数
					parmas.put("answerResults", answerResultArray);
					JSONObject jsonObject = new JSONObject(parmas);
					LogUtils.e(LOG_TAG, "提交mock试卷请求参数" + jsonObject.toString());

					// 3.发送请求，获取json对象：
					mockResultBean = submitMockQuestionsLogic.submitMockQuestions(jsonObject);
					// A null bean or null result throws here and falls into the catch, which sends
					// the failure message.
					if (mockResultBean.getResult().equals("1")) {
						// 4.处理返回的json对象
						Message msg = new Message();
						msg.what = MSG_SUBMIT_MOCK_QUESTIONS_SUCCESS;
						// The bean also stays in the mockResultBean field, which
						// sortMockResultBean reads on the handler's thread.
						msg.obj = mockResultBean;
						handler.sendMessage(msg);
						
						
						
						LogUtils.e(LOG_TAG, "提交mock试卷成功");
					} else {
						// 4.处理返回的json对象
						Message msg = new Message();
						msg.what = MSG_SUBMIT_MOCK_QUESTIONS_FAILURE;
						handler.sendMessage(msg);
						
						LogUtils.e(LOG_TAG, "提交mock试卷失败");
					}

				} catch (Exception ex) {
					LogUtils.e(LOG_TAG, "提交mock试卷异常:" + ex.getMessage(), ex);
					handler.sendEmptyMessage(MSG_SUBMIT_MOCK_QUESTIONS_FAILURE);
				}
			}

		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
   	 @Override
   	 public void handleMessage(android.os.Message msg) {
   		 switch (msg.what) {
		case MSG_SUBMIT_MOCK_QUESTIONS_SUCCESS:
			// If the quiz screen is already closing, the report page is not opened and the submit
			// button stays disabled.
			if (mActivity.isFinishing()) {
				break; // 答题页已退出：不再打开报告
			}
			// 将数据源按照试卷详情的顺序排列
			JsonMockResultBean mockResultBean = sortMockResultBean();
			// 跳到mock考试结果页面
			Intent intent = new Intent(mActivity,MockReportAct.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("mockResultBean", mockResultBean);
			bundle.putString("name", name);
			bundle.putInt("useTime",useTime);
			intent.putExtras(bundle);
			mActivity.startActivity(intent); // 此页可能已被翻走而脱离界面
			// Finishing the quiz activity after starting the report means that pressing back from
			// the report does not return to the answered paper.
			mActivity.finish();
			
			
			break;
		case MSG_SUBMIT_MOCK_QUESTIONS_FAILURE:
			SystemInfo.toast(mActivity, "提交试卷失败，请检查网络后重试~");
			// Re-enabling the button here is the only way to retry after a failed submit.
			tv_submit_result.setEnabled(true);
			break;
		default:
			break;
		}
   		 super.handleMessage(msg);
   	 }
	};
	
	/**
	 * 按试卷详情的考点顺序对数据源进行排序
	 * @return
	 */
	protected JsonMockResultBean sortMockResultBean() {
		// 得到答题结果的考点信息列表(考点+选项)
		resultPointList = mockResultBean.getData().getKnowledgePointList();
		newResultPointList = new ArrayList<JsonMockResultBean.DataEntity.KnowledgePointListEntity>();
		paperPointListSize = paperPointList.size();
		resultPointListSize = resultPointList.size();
		
		for (int i = 0; i < paperPointListSize; i++) {
			// 得到当前考点id
			pointId = paperPointList.get(i).getKnowledgePointId(); 
			
			paperQuestionListSize = questionlist.size();
					for (int j = 0; j < resultPointListSize; j++) { //答题后的乱序考点信息列表
						JsonMockResultBean.DataEntity.KnowledgePointListEntity resultPointEntity=resultPointList.get(j);
						// Calls equals on the paper id, so a paper point with a null id throws
						// here.
						if(pointId.equals(resultPointEntity.getKnowledgePointId())){
							newResultPointList.add(resultPointEntity);
						}
					}
		}
		// Replaces the list inside the stored bean, so the reply's original order is lost after
		// this call.
		mockResultBean.getData().setKnowledgePointList(newResultPointList);
		return mockResultBean;
	}
	
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // lv_frag_mock_scantron is null until onCreateView runs, so a visibility call made earlier
        // does nothing. Later, each time the page becomes visible, a fresh adapter over
        // paperPointList rebuilds its rows.
        if (isVisibleToUser && lv_frag_mock_scantron != null) {
        	scantronAdapter = new MockScantronListAdapter(mActivity, paperPointList);
            lv_frag_mock_scantron.setAdapter(scantronAdapter);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    
    
	@Override
	public void onResume() {
		super.onResume();
		// The root view must be focusable and focused to receive key events; otherwise the
		// back-key listener below never fires.
		this.getView().setFocusableInTouchMode(true);  
		this.getView().requestFocus();  
		this.getView().setOnKeyListener( new View.OnKeyListener() {  
		    @Override  
		    public boolean onKey(View v, int keyCode, KeyEvent event) {  
		        // Acting only on key up means one press opens one dialog; the key-down event
		        // returns false and passes on.
		        if( event.getAction() == KeyEvent.ACTION_UP) {     //Only action on key up event.  
		            if( keyCode == KeyEvent.KEYCODE_BACK) {  
		            	final CustomDialog confirmDialog = new CustomDialog(mActivity, "答题尚未完成，\n    确认退出？");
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
		    					// Confirming closes the whole host activity without submitting
		    					// anything.
		    					mActivity.finish();
		    				}
		    			});
		                return true; // consume back key event. Event will not be propagate.  
		            }  
		        }  
		        return false; // <--- propagate event.  
		    }  
		});  
	}
}
