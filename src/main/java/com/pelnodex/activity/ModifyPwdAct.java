/*
 * Resets a password for a phone number. The phone and verification code arrive in the starting
 * intent's extras, and the user types a new password. Tapping finish checks the password and sends
 * the request on a worker thread. The worker posts a success or failure code to the handler, which
 * shows a toast on the main thread. On success it stores the phone as the current user if it
 * differs, then opens the login screen. loadData must have run before a click, because the worker
 * reads mobilePhone, verificationCode and logic.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.pelnodex.base.BaseAct;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.ModifyPwdLogic;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.MD5Utils;
import com.pelnodex.utils.NetUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.HintEditText;
import com.dorverix.ekl.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class ModifyPwdAct extends BaseAct implements View.OnClickListener {
	private static final String MODIFY_PWD_TAG = "ModifyPwdAct";
	private HintEditText et_modify_pwd_pwd;
	private Button btn_modify_pwd_finish;
	/**
	 * Created in loadData. The worker thread calls modifyPasswd on it and reads "result" and
	 * "message" strings from the returned map.
	 */
	private ModifyPwdLogic logic;
	private String mobilePhone;
	private String verificationCode;
	private String password;
	private Map<Object, Object> map;
	/**
	 * Codes the worker thread posts to handler. A failure message carries the text to show in obj.
	 */
	protected static final int MSG_MODIFY_PASSWD_SUCCESS = 0;
	protected static final int MSG_MODIFY_PASSWD_FAILURE = 1;
	private Intent intent;

	public ModifyPwdAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_modify_pwd;
	}

	@Override
	protected void findView() {
		et_modify_pwd_pwd = (HintEditText) findViewById(R.id.et_modify_pwd_pwd);
		btn_modify_pwd_finish =(Button) findViewById(R.id.btn_modify_pwd_finish);
	}

	@Override
	protected void regListener() {
		 btn_modify_pwd_finish.setOnClickListener(this);	
	}

	@Override
	protected void loadData() {
		intent = getIntent();
		// The intent must carry extras: getExtras returns null when there are none, and the next
		// line would then throw.
		Bundle bundle = intent.getExtras();
	     mobilePhone = bundle.getString("mobilePhone");
		verificationCode = bundle.getString("verificationCode");
		logic = new ModifyPwdLogic();
    }
    
	@Override
	public void onClick(View v) {
		  switch (v.getId()) {
		case R.id.btn_modify_pwd_finish:
			if (!NetUtils.CheckNetwork(this)) {
				SystemInfo.toast(this, "联网异常，请检查您的网络.");
				return;
			}
			password = et_modify_pwd_pwd.getText().toString();
			// Matched against the whole string, so the password needs 6 to 16 letters or digits
			// with at least one of each. "abc123" passes, while "123456", "abcdefg" and "abc 12"
			// fail.
			Pattern p = Pattern.compile("(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}"); // 校验密码由字母和数字组成
			Matcher m = p.matcher(password);
			// Only inputs shorter than 6 get the length message. Anything else that fails the
			// pattern, including input over 16 characters, gets the format message.
			if (password.length() < 6) {
				SystemInfo.toast(this, "密码长度不得小于6位");
				return;
			} else if (!(m.matches())) {
				SystemInfo.toast(this, "密码格式错误，请输入6-16位数字和字母组合");
				return;
			}
			// The network call runs off the main thread, and its outcome returns only through
			// handler messages.
			new Thread(new Runnable() {
					@Override
					public void run() {
						
					try {
						Map<String, String> parmas = new HashMap<String, String>();
						parmas.put("mobilePhone", mobilePhone);
						parmas.put("verificationCode", verificationCode);
						// Only the value from MD5Utils.encode is sent, not the typed text.
						parmas.put("password",MD5Utils.encode(password));
						JSONObject jsonObject = new JSONObject(parmas);
						LogUtils.e(MODIFY_PWD_TAG, "修改密码请求参数"
								+ mobilePhone);
						 map = logic.modifyPasswd(jsonObject);
						String result = (String) map.get("result");
						String message = (String) map.get("message");
							// Any result other than "1" counts as failure, and the server's
							// message is passed on for the toast.
							if (result.equals("1")) {
								Message msg = new Message();
								msg.what = MSG_MODIFY_PASSWD_SUCCESS;
								handler.sendMessage(msg);
							} else {
								Message msg = new Message();
								msg.what = MSG_MODIFY_PASSWD_FAILURE;
								msg.obj = message;
								handler.sendMessage(msg);
							}
							LogUtils.e(MODIFY_PWD_TAG, "......ConfirmClickListener...");
						} catch (Exception e) {
							LogUtils.e(MODIFY_PWD_TAG, "...");
						handler.sendMessage(handler.obtainMessage(MSG_MODIFY_PASSWD_FAILURE, "请求服务器失败"));
						}
					}
				}).start();
		
			break;

		default:
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_MODIFY_PASSWD_SUCCESS:// 修改密码成功
				SystemInfo.toast(ModifyPwdAct.this, "密码修改成功");
				UserBean user = ShareUtil.getCurrentUser(ModifyPwdAct.this);
				// If the stored user's phone differs, the stored user is replaced by a new bean
				// that holds only this phone.
				if (!user.getMobilePhone().equals(mobilePhone)) {
					   user = new UserBean();
					   user.setMobilePhone(mobilePhone);
					   ShareUtil.setCurrentUser(ModifyPwdAct.this,user);
				}
				intent = new Intent(ModifyPwdAct.this, LoginAct.class);
				startActivity(intent);
				break;
			case MSG_MODIFY_PASSWD_FAILURE:// 修改密码失败
				String message = (String) msg.obj;
				SystemInfo.toast(ModifyPwdAct.this, "密码修改失败：" + message);

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops messages still queued, so a worker that finishes late does not toast or start
		// LoginAct from a destroyed activity.
		handler.removeCallbacksAndMessages(null);
	}

}
