/*
 * Collects a feedback text and a three-level rating and sends them to the server from a background
 * thread. The radio group keeps score in step with the checked button. submitFeedBack rejects
 * empty text and otherwise posts userId, score and content as JSON. The handler shows the server's
 * message on the main thread, and after a success it clears the text and checks the good rating
 * again.
 */
package com.pelnodex.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelnodex.base.BaseAct;
import com.pelnodex.logic.FeedBackLogic;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.dorverix.ekl.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackAct extends BaseAct implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private EditText feedbackET;
	private Button submitBtn, backBtn;
	private Button rightButton;
	private TextView titltTV;
	/**
	 * Rating sent with the feedback: "3", "2" or "1", set by onCheckedChanged. It starts at "3",
	 * which matches the reset to rb_good after a successful send.
	 */
	private String score = "3";
	private RadioGroup mRadioGroup;
	private RadioButton goodRB; 
	/**
	 * Both fields are written by the worker thread before it sends the message. The handler takes
	 * message from here and only the result code from msg.obj.
	 */
	private String result,message;


	public FeedBackAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_feedback;
	}

	@Override
	protected void findView() {

		feedbackET = (EditText) findViewById(R.id.et_feedback);
		submitBtn = (Button) findViewById(R.id.btn_feeaback);
		
		backBtn = (Button)findViewById(R.id.left_bt);
		backBtn.setBackgroundResource(R.drawable.selector_bar_item_back);
		backBtn.setVisibility(View.VISIBLE);
		
		rightButton = (Button)findViewById(R.id.right_bt);
		rightButton.setVisibility(View.GONE);
	
		titltTV =(TextView)findViewById(R.id.user_head_title);
		titltTV.setText("意见反馈");
		
		mRadioGroup = (RadioGroup)findViewById(R.id.rg_feedback);
		goodRB = (RadioButton)findViewById(R.id.rb_good);
	}

	@Override
	protected void regListener() {
		submitBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	protected void loadData() {
		
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {  
	    // Every Enter key event, down or up, is consumed here, so Enter never reaches the text
	    // field. Its only effect is to hide the soft keyboard.
	    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
	                // 回车键时收起软键盘
	                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
	                if(imm.isActive()){  
	                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
	                }  
	        return true;
	    }
	    return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_feeaback:
			submitFeedBack();
			break;
		case R.id.left_bt:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void submitFeedBack() {
		final String feedback = feedbackET.getText().toString();
		// Empty text shows a toast, and nothing is sent.
		if(TextUtils.isEmpty(feedback)){
			SystemInfo.toast(this, "不留下您的意见么？");
		}else {
			// The user id is read on the main thread before the worker starts and is captured as a
			// final local.
			final String userId = ShareUtil.getUId(this);
			new Thread(){
				public void run() {
					Map<String, String> sendmap = new HashMap<String, String>();
					sendmap.put("userId", userId);
					sendmap.put("score", score);
					sendmap.put("feedbackContent", feedback);
					JSONObject jsonObj = new JSONObject(sendmap);
					FeedBackLogic  feedBackLogic = new FeedBackLogic();
					Map<String, String> resultMap = feedBackLogic.sendFeedBack(jsonObj);
					result = resultMap.get("result");
					message = resultMap.get("message");
					Message msg = new Message();
					msg.obj = result;
					handler.sendMessage(msg);
				};
			}.start();
		}
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Results other than "1" or "0" show nothing.
			if(msg.obj.equals("1")){	// 提交成功，清空输入
				SystemInfo.toast(FeedBackAct.this, message);
				feedbackET.setText("");
				goodRB.setChecked(true);
			}else if(msg.obj.equals("0")){
				SystemInfo.toast(FeedBackAct.this, message);
			}
		}
	};
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids leave the score as it was.
		switch (checkedId) {
		case R.id.rb_good:
			score = "3";
			break;
		case R.id.rb_general:
			score = "2";
			break;
		case R.id.rb_bad:
			score = "1";
			break;
		default:
			break;
		}
	}

}
