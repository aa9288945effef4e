/*
 * Lets a user request an SMS code for a registered phone number and then pass the number and code
 * on to the password-change screen. A send click disables the button, checks the network and the
 * phone pattern, then a background thread starts the countdown and posts the request; failures
 * return to the main thread as handler messages. The handler owns the countdown state
 * (isCoutingDown, remainTime) and re-posts itself once a second until it restores the button. A
 * next click only validates input locally before starting the next screen, and onDestroy drops
 * pending messages so the countdown stops with the page.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnodex.base.BaseAct;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.GetVerifyCodeLogic;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.NetUtils;
import com.pelnodex.utils.SystemInfo;
import com.dorverix.ekl.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 忘记密码页面---
 * 1，主要功能：找回密码
 * 2，输入手机号获取验证码，验证通过后进入修改密码界面
 */
public class FindPwdAct extends BaseAct implements View.OnClickListener{
    //日志TAG
    private static final String FIND_PWD_TAG = "FindPwdActivity";
    //控件
    private Button btn_send_verifycode,btn_find_pwd_next;
    private EditText et_find_pwd_phone,et_verifycode;
    private TextView tv_find_pwd_login;
    //相关变量
    private UserBean user;
    private String phone,vCode;//输入的手机号、验证码
    private GetVerifyCodeLogic  getVerifyCodeLogic;//获取验证码的业务类
    private JSONObject object;
    private String result,message,data;
    /*操作码：
     * 0=获取验证码失败
     * 1=验证码倒计时
     */
    private static final int MSG_VERIFYCODE_FAILURE = 0;
    private static final int MSG_PERFORM_COUNT_DWON = 1;
    //倒计时状态及剩余秒数，默认60
    private boolean isCoutingDown = false;
    private int remainTime = 60;//倒计时

	public FindPwdAct() {
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_find_pwd;
	}

	@Override
	protected void findView() {
		btn_send_verifycode = (Button) findViewById(R.id.btn_send_verifycode);
		btn_find_pwd_next = (Button) findViewById(R.id.btn_find_pwd_next);
		et_find_pwd_phone = (EditText) findViewById(R.id.et_phone);
		et_verifycode = (EditText) findViewById(R.id.et_verifycode);
		tv_find_pwd_login = (TextView) findViewById(R.id.tv_find_pwd_login);
	}

	@Override
	protected void regListener() {
		btn_send_verifycode.setOnClickListener(this);
		btn_find_pwd_next.setOnClickListener(this);
		tv_find_pwd_login.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		getVerifyCodeLogic = new GetVerifyCodeLogic();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//发送验证码
		case R.id.btn_send_verifycode:
			// Disabled before any check so further taps are ignored while this click is handled;
			// each rejecting branch below makes it clickable again.
			btn_send_verifycode.setClickable(false);//倒计时按钮不可用
			if(!NetUtils.CheckNetwork(this)){
				SystemInfo.toast(this, "联网异常，请检查您的网络.");
				btn_send_verifycode.setClickable(true);
			}else{
				 //1，发送短信请求
				 phone = et_find_pwd_phone.getText().toString().trim();
		         LogUtils.e(FIND_PWD_TAG, phone);
				 //1.1 验证手机号格式
		         Pattern p=Pattern.compile("^(13[0-9]|15[012356789]|18[0,5-9]|14[57])[0-9]{8}$");
	             // The pattern needs exactly 11 digits, a listed three-digit prefix followed by
	             // eight digits, so 13812345678 matches while 12812345678 or a ten-digit number
	             // does not.
	             Matcher m=p.matcher(phone);
	             if(!m.matches()) {
	            	 SystemInfo.toast(this, "请输入正确的11位手机号码");
	            	 btn_send_verifycode.setClickable(true);
	             }else{
	            	 new Thread(new Runnable() {
						@Override
						public void run() {
							// timeCounter only posts a message to the main-thread handler, so the
							// countdown starts before the server has answered.
							try {
								//定时器
								timeCounter();
								// mobilePhone：手机号；isRegistered：1表示已注册
								Map<String, String> parmas = new HashMap<String, String>();
					 			parmas.put("mobilePhone", phone);
					 			parmas.put("isRegistered", "1");//1：已注册
					 			JSONObject jsonObject = new JSONObject(parmas);
								// Any exception from here on, including getString finding no
								// "result", "message" or "data" key, is caught below and reported
								// as a generic server failure.
								object = getVerifyCodeLogic.getVerifyCode(jsonObject);
								result = object.getString("result");
								message = object.getString("message");
								data = object.getString("data");
								LogUtils.e(FIND_PWD_TAG, "result:"+result+",message:"+message);
								// Only the string "1" counts as success; otherwise the server's
								// message text travels in msg.obj and the handler shows it in a
								// toast.
								if(!result.equals("1")){
									//2，请求验证码失败
									Message msg = new Message();
									msg.what = MSG_VERIFYCODE_FAILURE;
									msg.obj = message;
									handler.sendMessage(msg);
									LogUtils.e(FIND_PWD_TAG, "请求验证码失败");
								}else {
									//3，发送成功：验证码发到手机，由服务器在修改密码时核对
									LogUtils.e(FIND_PWD_TAG, "verifiCode sent");
								}
							} catch (Exception e) {
								LogUtils.e(FIND_PWD_TAG, "异常"+e.getMessage(),e);
								// Uses the same what code as the failure branch, so the handler
								// shows the text and makes the send button clickable again.
								handler.sendMessage(handler.obtainMessage(MSG_VERIFYCODE_FAILURE, "请求服务器失败"));
							}
						}
	            	 }).start();
	             }
			}
			break;
		//下一步，进入修改密码界面
		/**
		 * 需要传递的参数：
		 * 注册手机号、验证码
		 */
		case R.id.btn_find_pwd_next:
			vCode = et_verifycode.getText().toString().trim();
			if(!NetUtils.CheckNetwork(this)){
				SystemInfo.toast(this, "联网异常，请检查您的网络.");
			}else{
				user = new UserBean();
				phone = et_find_pwd_phone.getText().toString().trim();//手机号
				vCode = et_verifycode.getText().toString().trim();//验证码
				user.setMobilePhone(phone);
				//1，验证手机号是否合法
				Pattern p=Pattern.compile("^(13[0-9]|15[012356789]|18[0,5-9]|14[57])[0-9]{8}$");
		        Matcher m=p.matcher(user.getMobilePhone());
				if(!m.matches()) {
					SystemInfo.toast(this, "请输入11位手机号码");
				}else {
    				//2，验证有无输入验证码
    				if("".equals(vCode)){
    					SystemInfo.toast(this, "请输入验证码");
    				}else{
    					// Only a lower bound is checked: "12345" is rejected, but any text of six
    					// or more characters, digits or not, goes through.
    					if(vCode.length()<6){
        					SystemInfo.toast(this, "请输入6位验证码");
        				}else{
        					/**
        					 * 从找回密码到修改密码可以直接跳转，不需要网络请求
        					 * 只需要跳转成功后将手机号+验证码传递给修改密码界面即可，验证码由服务器核对
        					 */
        					Bundle bundle = new Bundle();
        					bundle.putString("mobilePhone", phone);//手机号
        					bundle.putString("verificationCode", vCode);//验证码
        					Intent intent = new Intent();
        					intent.putExtras(bundle);
        					intent.setClass(this, ModifyPwdAct.class);
        					startActivity(intent);
        				}
    				}
    			}
			}
			break;
		//已有账户，点击该条转向登录页面
		case R.id.tv_find_pwd_login:
			// This screen is not finished, so pressing back on the login screen returns here.
			Intent intent=new Intent();
			intent.setClass(this, LoginAct.class);
			startActivity(intent);//没有返回值
			break;
		default:
			break;
		}
	}
	
	
    //验证码倒计时
    protected void timeCounter() {
        // The handler reads this flag on every tick; when it is false, a tick restores the button
        // instead of counting.
        isCoutingDown = true;
        handler.sendEmptyMessage(MSG_PERFORM_COUNT_DWON);
    }
    
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
			switch (msg.what) {
				//获取验证码失败
				case MSG_VERIFYCODE_FAILURE:
					String msgObj = (String) msg.obj;
					SystemInfo.toast(FindPwdAct.this, "获取验证码失败:"+msgObj);
					btn_send_verifycode.setClickable(true);//恢复可用
					break;
				//倒计时显示
				case MSG_PERFORM_COUNT_DWON:
					if(isCoutingDown){
						// Starting from 60, the first tick shows "59秒后重新发送", each later tick comes
						// 1000 ms after the last, and once 1 has been shown the next tick resets
						// to 60 and re-enables the button, so the text counts from 59 to 1.
						if(remainTime <= 1){
							//恢复原来状态
							btn_send_verifycode.setTextSize(14);
							btn_send_verifycode.setText("获取验证码");
							btn_send_verifycode.setClickable(true);
							remainTime = 60;
			                isCoutingDown = false;
						}else{
							remainTime -= 1;
						    btn_send_verifycode.setTextSize(12);//设置字号
							btn_send_verifycode.setText(remainTime + "秒后重新发送");//设置按钮显示文本
							btn_send_verifycode.setClickable(false);//设置按钮不可用
							handler.sendEmptyMessageDelayed(MSG_PERFORM_COUNT_DWON, 1000);
						}
					}else{
						//恢复原来状态
						btn_send_verifycode.setTextSize(14);
						// Reached when a tick arrives while no countdown is running; it leaves the
						// button in the same idle state as the end of a countdown.
						btn_send_verifycode.setText("获取验证码");
						btn_send_verifycode.setClickable(true);
						remainTime = 60;
		                isCoutingDown = false;
					}
					break;
				default:
					break;
				}
			super.handleMessage(msg);
		}
	};
	

	//页面销毁时停止处理消息
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//清除所有待处理消息，避免发生Activity泄露
		handler.removeCallbacksAndMessages(null);
	}
}
