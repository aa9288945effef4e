/*
 * Shows one question of a mock exam paper as a pager page and records the learner's answer in the
 * static arrays on MockPaperAct. The constructor loads the question and material lists from the
 * application singleton and stores the index in the arguments. onCreateView reads that index back,
 * fills the header and option list, then renders the description HTML on a background thread whose
 * image getter downloads inline pictures. The rendered text goes to the handler, which sets it on
 * the description view. Option clicks update selection[index] and answerState[index], and onResume
 * turns the back key into a confirm-exit dialog.
 */
package com.pelnodex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnodex.activity.MockPaperAct;
import com.pelnodex.adapter.AnswerOptionAdapter;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.QuestionBean;
import com.pelnodex.bean.QuestionListDataBean;
import com.pelnodex.bean.QuestionOptionBean;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.Tools;
import com.pelnodex.view.CustomDialog;
import com.pelnodex.view.NoScrollListview;
import com.dorverix.ekl.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class PagerMockQuestionFragment extends Fragment{
	private NoScrollListview lv;
	private TextView tv_paper_name;
	private TextView tv_sequence;
	private TextView tv_total_count;
	private TextView tv_description ;
    private static final String LOG_TAG = "PagerQuestionFragment";
    /**
     * Working copy of the multiple-choice answer, rebuilt from selection[index] on every click.
     */
    private String previousSelections;
    private LocalBroadcastManager mLocalBroadcastManager;
    private AnswerOptionAdapter adapter;
    /**
     * Zero-based position in the application's question list, also used as the slot in
     * MockPaperAct.answerState and selection.
     */
    private int index; 
	

    private List<QuestionBean> questionlist;
    private QuestionBean questionBean;
    /**
     * Material questions whose description is put before any question that carries the same data
     * question id.
     */
    private List<QuestionListDataBean.MaterialQuestionBean> dataQuestionList;
	
	
	/**
	 * The mApplication field initializer has already run when this body executes. The index goes
	 * into the arguments bundle so it survives recreation.
	 */
	public PagerMockQuestionFragment( int index) {
		this.index = index;
		questionlist = mApplication.getQuestionList();
    	questionBean = mApplication.getQuestionList().get(index);
		dataQuestionList = mApplication.getQuestionListDataBean().getDataQuestionList();
		setArguments(new Bundle());
		getArguments().putInt("index", index);
	}

	/** 系统重建界面时用：序号在 onCreateView 里从参数取回 */
	public PagerMockQuestionFragment() {
		this(0);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Set in onAttach and used as the context for the adapter, broadcast manager, window manager
	 * and dialog.
	 */
	Activity mActivity ;


	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The index is read from the arguments, not from the field, so a fragment rebuilt through
		// the no-arg constructor (which loaded question 0) still shows its own question.
		index = getArguments().getInt("index");
		questionBean = questionlist.get(index);
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
		View rootView = inflater.inflate(R.layout.pager_act_paper_practice,container, false);
		lv = (NoScrollListview)rootView.findViewById(R.id.lv_options);
		tv_paper_name = (TextView)rootView.findViewById(R.id.tv_paper_name);
		tv_sequence = (TextView)rootView.findViewById(R.id.tv_sequence);
		tv_total_count = (TextView)rootView.findViewById(R.id.tv_total_count);

		tv_description = (TextView)rootView.findViewById(R.id.tv_description);
		List<QuestionOptionBean> options = questionBean.getQuestionOptions();
		
		if (options != null) {
			adapter = new AnswerOptionAdapter(mActivity, questionBean.getQuestionOptions(), questionBean.getQuestionOptions().size(), lv, index);
			lv.setAdapter(adapter);
		}
		lv.setFocusable(false);
		tv_paper_name.setText(questionBean.getKnowledgePointName());
		
		// Shown one-based: index 4 displays "5", followed by "/50" for a 50-question list.
		tv_sequence.setText(index + 1 + "");
		tv_total_count.setText( "/" + questionlist.size());
		int questionType = questionBean.getQuestionType();
		String dataQuestionId = questionBean.getDataQuestionId();
		String description;
		String dataQuestionName="";
		String dataQuestionDescription = "";
		// The lookup runs only when the question has a data id and the material list is non-empty.
		// The loop does not break, so with duplicate ids the last match wins.
		if(!TextUtils.isEmpty(dataQuestionId)&&dataQuestionList!=null&&dataQuestionList.size()!=0){
			int dataListSize = dataQuestionList.size();
			for (int i = 0; i < dataListSize; i++) {
				if(dataQuestionId.equals(dataQuestionList.get(i).getDataQuestionId())){
					dataQuestionDescription = dataQuestionList.get(i).getDescription() + "<br/>";
				}
			}
		}
		// dataQuestionName stays empty here. For index 2 with material "Read the passage", the
		// result is "Read the passage<br/>3、" plus the question text.
		description = dataQuestionName + dataQuestionDescription + (index + 1) + "、" + questionBean.getDescription();

		// 去掉一些字符串中的不必要元素，使图片正常显示
		final String processedDescription = processDescriptionString(description);
		// 单选题
		if( questionType == 1){

			// Html.fromHtml calls the image getter synchronously for each img tag, and each call
			// opens a network stream, so rendering runs off the main thread. The result is handed
			// back through the handler.
			new Thread(new Runnable() {
				Message msg = Message.obtain();
				@Override
				public void run() {
					Html.ImageGetter imageGetter = new Html.ImageGetter() {
						@SuppressLint("NewApi")
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							try {
								// source is the img src value. A bad URL or failed download is
								// caught, and the getter then returns a null drawable.
								URL url = new URL(source);
								//动态设置图片的大小方法  start
								WindowManager wm = mActivity.getWindowManager();
								Display display = wm.getDefaultDisplay();
								Point size = new Point();
								display.getSize(size);
								int width = size.x;
								Bitmap bm;
								try (InputStream in = url.openStream()) { // 读完即关
									bm = BitmapFactory.decodeStream(in);
								}

								drawable = new BitmapDrawable(bm);
								// Scale is width/720 minus dip2px(40)/width. With width 1080 and
								// dip2px returning 120, that is 1.5 − 0.111 ≈ 1.389, so a 300×200
								// image gets bounds 416×277.
								drawable.setBounds(0, 0, (int)(bm.getWidth() * (width / 720f - (float) Tools.dip2px(getActivity(), 40f) / width)), (int)(bm.getHeight() * (width / 720f - (float) Tools.dip2px(getActivity(), 40f) / width)));
								LogUtils.e(LOG_TAG , "图片大小" + bm.getWidth() + bm.getHeight());
								//动态设置图片的大小方法   end
							} catch (Exception e) {
								e.printStackTrace();
							}
							return drawable;
						}
					};

					Spanned spanned = Html.fromHtml(processedDescription, imageGetter, null);
					msg.what = 1;
					msg.obj = spanned;
					handler.sendMessage(msg);
				}
			}).start();

			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
						adapter.notifyDataSetChanged();
						
						
						// LocalBroadcastManager delivers the broadcast later on the main thread,
						// so the answer below is stored before receivers run.
						Intent intent = new Intent("com.leyikao.mock.jumptonext");
						mLocalBroadcastManager.sendBroadcast(intent);
						MockPaperAct.answerState[index] = 1;
						// Position 0 gives "A" and position 2 gives "C". Each click replaces the
						// earlier single choice.
						MockPaperAct.selection[index] = (char)(position+'A') +"";
						LogUtils.e("单选题selectionString", MockPaperAct.selection[index]);
				}
			});
		} 
		// 多选题
		else if( questionType == 2){

			new Thread(new Runnable() {
				Message msg = Message.obtain();
				@Override
				public void run() {
					Html.ImageGetter imageGetter = new Html.ImageGetter() {
						@SuppressLint("NewApi")
						@Override
						public Drawable getDrawable(String source) {
							Drawable drawable = null;
							try {
								URL url = new URL(source);
								//动态设置图片的大小方法  start
								WindowManager wm = mActivity.getWindowManager();
								Display display = wm.getDefaultDisplay();
								Point size = new Point();
								display.getSize(size);
								int width = size.x;
								Bitmap bm;
								try (InputStream in = url.openStream()) { // 读完即关
									bm = BitmapFactory.decodeStream(in);
								}

								drawable = new BitmapDrawable(bm);
								drawable.setBounds(0, 0, (int)(bm.getWidth() * (width / 720f - (float) Tools.dip2px(getActivity(), 40f) / width)), (int)(bm.getHeight() * (width / 720f - (float) Tools.dip2px(getActivity(), 40f) / width)));
								LogUtils.e(LOG_TAG , "图片大小" + bm.getWidth() + bm.getHeight());
								//动态设置图片的大小方法   end
							} catch (Exception e) {
								e.printStackTrace();
							}
							return drawable;
						}
					};
					CharSequence descriptionText = Html.fromHtml(processedDescription, imageGetter, null);
					msg.what = 1;
					msg.obj = descriptionText;
					handler.sendMessage(msg);
				}
			}).start();
			lv.setChoiceMode( ListView.CHOICE_MODE_MULTIPLE); // 此处也可以直接用数值2代替

			lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					/*
					 * 多选题按加减处理，一次点为所选，再点则删除该选项
					 * 选择结果，按字母大小顺序排列
					 */
					adapter.notifyDataSetChanged();
					// previousSelection用来记住上次的选项
						previousSelections = MockPaperAct.selection[index];
						char sele = (char)(position+'A');
						
						// Toggle: with "AC" stored, clicking position 2 removes C to leave "A",
						// and clicking position 1 appends B to give "ACB".
						if(previousSelections.indexOf(sele)!=-1){
							previousSelections = previousSelections.replace(sele+"", "");
						}else {
							previousSelections += sele;
						}
						char[] previousSelectionsCharArray = previousSelections.toCharArray();
						// Sorting stores "ACB" as "ABC", so the answer string does not depend on
						// click order.
						Arrays.sort(previousSelectionsCharArray);
						// Deselecting every option marks the question unanswered again.
						if(previousSelectionsCharArray.length==0){
							MockPaperAct.answerState[index] = 0;
						}else {
							MockPaperAct.answerState[index] = 1;
						}
						MockPaperAct.selection[index] = String.valueOf(previousSelectionsCharArray);
					LogUtils.e(LOG_TAG, "多选题selectionString" + MockPaperAct.selection[index]);
				}
			
			});
		}
		return rootView;
	}


	/**
	 * The no-arg Handler binds to the looper of the thread that creates the fragment, so
	 * handleMessage updates the view there rather than on the worker thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				CharSequence descriptionText = (CharSequence) msg.obj;
				tv_description.setText(descriptionText);//设置为TextView的文本
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * Strips p and div tags, &nbsp;, literal "\t" and tab characters, then collapses runs of "<br
	 * />". The triple run is replaced before the double one: four breaks become two, then one.
	 * Doing the double first would leave two of a triple run. The "<br/>" form added after
	 * material text is not matched.
	 */
	private String processDescriptionString(String description){
		description = description
				.replace("<p>", "")
				.replace("</p>", "")
				.replace("&nbsp;", "")
				.replace("\\t", "")
				.replace("\t", "")
				.replace("<br /><br /><br />", "<br />")
				.replace("<br /><br />", "<br />")
				.replace("<div>", "")
				.replace("</div>", "");
		return description;
	}
	/**
	 * This field initializer runs before the constructor body, which uses it.
	 */
	MApplication mApplication = MApplication.getInstance();
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// The root view must be focusable and focused for its key listener to receive the back
		// key.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-up is handled, so one back press opens one dialog. Other actions fall
				// through unconsumed.
				if( event.getAction() != KeyEvent.ACTION_UP )
					return false;

				switch( keyCode ){ 
				case KeyEvent.KEYCODE_BACK:
					// 按返回键时弹出确认退出的对话框
					final CustomDialog confirmDialog = new CustomDialog(mActivity, "答题尚未完成，\n    确认退出？");
					// Not cancelable, so only the dialog's own buttons close it.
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
							// Confirming finishes the hosting activity and leaves the paper.
							mActivity.finish();
						}
					});
					// Consuming the event keeps the default back handling from also closing the
					// screen.
					return true;
				}
				return false;
			}
		});
	}
}
