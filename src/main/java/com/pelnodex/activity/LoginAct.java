/*
 * Drives a three-page pager: phone and password login, then registration with phone and
 * verification code, then registration password and nickname. One shared button means login, next
 * or submit depending on the current page, and onPageSelected relabels it. Network work runs on
 * background threads that post coded messages to three handlers. The handlers dismiss the loading
 * dialog, show results and route to the main or city-selection screen depending on the stored city
 * type. The code-resend countdown runs on sendCodeHandler, which re-posts message 14 every second
 * while flag is true.
 */
package com.pelnodex.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnodex.adapter.GuideAdapter;
import com.pelnodex.base.BaseAct;
import com.pelnodex.base.MApplication;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.LookAroundLogic;
import com.pelnodex.logic.UserLogic;
import com.pelnodex.utils.AppInfo;
import com.pelnodex.utils.LogUtils;
import com.pelnodex.utils.MD5Utils;
import com.pelnodex.utils.NetUtils;
import com.pelnodex.utils.RegExUtils;
import com.pelnodex.utils.Register;
import com.pelnodex.utils.SendValidateCode;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.HintEditText;
import com.pelnodex.view.LoadingDialog;
import com.pelnodex.view.LoginViewPager;
import com.dorverix.ekl.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class LoginAct extends BaseAct implements View.OnClickListener, ViewPager.OnPageChangeListener{
	protected static final String LOG_TAG = "LoginAct";
	/**
	 * Page indices must match the order in which loadData adds the inflated views to the adapter
	 * list.
	 */
	private static final int LOGIN_PAGER = 0;
	private static final int REG_PAGER_FIRST = 1;
	private static final int REG_PAGER_SENCOND = 2;
	/**
	 * The handler also receives -5. MSG_LOGIN_FAILURE shares the value 0 with LOGIN_PAGER, but the
	 * two are compared in unrelated switches.
	 */
	private static final int MSG_SHOW_DIALOG = 7;
	protected static final int MSG_LOOK_AROUND_FAILURE = 10;
	protected static final int MSG_LOOK_AROUND_SUCCESS = 11;
	
	protected static final int MSG_LOGIN_FAILURE = 0;
	protected static final int MSG_LOGIN_SUCCESS = 1 ;
	
	/**
	 * Read from the "position" extra, defaulting to the login page, and used only as the initial
	 * pager item.
	 */
	private int intentPsition ;
	private LoginViewPager viewPager;
	private TextView registerAcount,reGetPasswd,tv_lookaround;
	private Button loginBtn,sendCodeBtnReg ;
	private HintEditText userNameET,passwordET,userNameETreg,codeReg,passwordETreg,nicknameET;
	private View viewlog,viewregfirst,viewregsecond;
	private SharedPreferences sharedPreferences;
	/**
	 * True while the countdown runs. Every stop path clears it, so any tick still queued then
	 * takes the reset branch.
	 */
	private boolean flag;
	/**
	 * Reset to 60 on every stop. Each tick decrements before displaying, so the first label shown
	 * is 59.
	 */
	private int remainTime = 60;// 再次发送验证码的剩余时间(s)
	private SendValidateCode mSendValidateCode;
	/**
	 * codeStartTime is set only when sendCodeHandler gets message 101. Before that it is 0, so the
	 * five-minute check on "next" always reports the code as expired.
	 */
	private long codeStartTime, codeEndTime;
	/**
	 * Captured on the first registration page and passed unchanged to Register on the second.
	 */
	private String verificationCode,userNameReg;
	private LookAroundLogic lookAroundLogic;
	private UserLogic logic = new UserLogic();
	private Dialog dialog;
	private Register mRegister;
	/**
	 * userBean is written by the worker threads and read by the handler afterwards. tempuser holds
	 * the phone and hashed password built in onClick before login() runs.
	 */
	private UserBean userBean,tempuser;
	public static final String TAG = "LoginAct";
	
	public LoginAct() {
		super(R.string.app_name);
	}
	
	@Override
	protected int loadLayout() {
		return R.layout.act_login;
	}

	@Override
	protected void findView() {
		// The three pager pages are inflated without a parent. Their inputs are looked up on each
		// inflated view because they are not part of the activity layout.
		loginBtn = (Button) findViewById(R.id.btn_login);
		registerAcount = (TextView) findViewById(R.id.tv_sign);
		viewPager = (LoginViewPager) findViewById(R.id.vp_login);
		tv_lookaround = (TextView) findViewById(R.id.tv_lookaround);
		
		LayoutInflater lf = LayoutInflater.from(this); 
		viewlog = lf.inflate(R.layout.vp_login, null);
		viewregfirst = lf.inflate(R.layout.vp_register_first, null);
		viewregsecond = lf.inflate(R.layout.vp_register_second, null);
		
		userNameET = (HintEditText) viewlog.findViewById(R.id.et_phone_login);
		passwordET = (HintEditText) viewlog.findViewById(R.id.et_password_login);
		reGetPasswd = (TextView) viewlog.findViewById(R.id.tv_forgetpassword);
		
		userNameETreg = (HintEditText) viewregfirst.findViewById(R.id.et_phone_reg);
		codeReg = (HintEditText) viewregfirst.findViewById(R.id.et_code_reg);
		sendCodeBtnReg = (Button) viewregfirst.findViewById(R.id.btn_getcode_reg);
		
		passwordETreg = (HintEditText) viewregsecond.findViewById(R.id.et_password_reg);
		nicknameET = (HintEditText) viewregsecond.findViewById(R.id.et_name_reg);
		
	}

	/**
	 * 注册监听
	 */
	@Override
	protected void regListener() {
		viewPager.setOnPageChangeListener(this);
		loginBtn.setOnClickListener(this);
		registerAcount.setOnClickListener(this);
		reGetPasswd.setOnClickListener(this);
		tv_lookaround.setOnClickListener(this);
		sendCodeBtnReg.setOnClickListener(this);
	}
	
	/**
	 * 加载数据
	 */
	
	@Override
	protected void loadData() {
		intentPsition = getIntent().getIntExtra("position", LOGIN_PAGER);
		
		lookAroundLogic = new LookAroundLogic();
		
		// The insertion order here defines page indices 0, 1 and 2.
		List<View> views = new ArrayList<View>();  
	    views.add(viewlog);  
	    views.add(viewregfirst);
	    views.add(viewregsecond); 
	    
	    GuideAdapter adapter = new GuideAdapter(views);
	    viewPager.setAdapter(adapter);
	    viewPager.setCurrentItem(intentPsition);
	    
	    sharedPreferences = ShareUtil.getConfigSharedPreferences(this);
		// A saved phone number is prefilled and focus moves to the password field. An empty string
		// means nothing is saved.
		String usernameContent = sharedPreferences.getString(
				"mobilePhone", "");
		if (!TextUtils.isEmpty(usernameContent)) {
			userNameET.setText(usernameContent);
			passwordET.requestFocus();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the prefill from loadData so the field shows the stored number whenever the
		// screen comes back.
		String usernameContent = sharedPreferences.getString(
				"mobilePhone", "");
		if (!TextUtils.isEmpty(usernameContent)) {
			userNameET.setText(usernameContent);
			passwordET.requestFocus();
		}
	}
	
	@Override 
    public boolean dispatchKeyEvent(KeyEvent event) { 
	    boolean handled = false; 
	    // Enter is consumed on both key down and up and only hides the keyboard. It never reaches
	    // the focused view, so it cannot submit the form.
	    if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
	    	InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
	    	if(inputMethodManager.isActive()){ 
	    		inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); 
	    	} 
		    	handled = true;
	    }else{
	    	handled = super.dispatchKeyEvent(event);
	    }
	    return handled; 
    } 
	
	/**
	 * 监听功能
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			switch (viewPager.getCurrentItem()) {
			case LOGIN_PAGER:
				String userName = userNameET.getText().toString();
				String uPwd = passwordET.getText().toString();
				
				// The password is checked only after the phone passes. It is hashed with MD5Utils
				// before being placed in tempuser.
				if(RegExUtils.PhoneRegexp(LoginAct.this, userName)){
					tempuser = new UserBean();
					tempuser.setMobilePhone(userName);
					if(RegExUtils.PassworRegexp(LoginAct.this, uPwd)){
						tempuser.setPassword(MD5Utils.encode(uPwd));
						login();
					}
				}
				break;
			case REG_PAGER_FIRST:
					userNameReg = userNameETreg.getText().toString();
					if (RegExUtils.PhoneRegexp(LoginAct.this, userNameReg)) {
						verificationCode = codeReg.getText().toString();
						if (TextUtils.isEmpty(verificationCode)) {
							SystemInfo.toast(LoginAct.this, "请输入验证码");
						} else {
							codeEndTime = System.currentTimeMillis();
							// The window is 300000 ms from when the send result arrived. For
							// example, with the result at t=0, "next" at 299 s proceeds and at 300
							// s reports expiry.
							if (codeEndTime - codeStartTime >= 5 * 60 * 1000) { // 5分钟过期
								SystemInfo.toast(LoginAct.this, "验证码已过期，请重新获取");
							} else { // 验证码由服务器在注册时核对
								viewPager.setCurrentItem(REG_PAGER_SENCOND);
								loginBtn.setText("提交");
							}
						}
					}
					break;

			case REG_PAGER_SENCOND:
				if(!NetUtils.CheckNetwork(LoginAct.this)){
					SystemInfo.toast(LoginAct.this, "联网异常，请检查网络.");
					return;
				}
				String uPwdReg = passwordETreg.getText().toString();
					if(RegExUtils.PassworRegexp(LoginAct.this, uPwdReg)){
						String nickname = nicknameET.getText().toString();
						if(RegExUtils.NickNameRegexp(LoginAct.this, nickname)){
							// The registration result comes back later through registerHandler.
							// The pager returns to login and fills the phone right away, without
							// waiting for that result.
							mRegister = new Register(MD5Utils.encode(uPwdReg), 
									userNameReg, verificationCode, 
									nickname, registerHandler);
							viewPager.setCurrentItem(LOGIN_PAGER);
							userNameET.setText(userNameReg);
						}
					} 
				break;
			}
			break;
		case R.id.tv_sign:
			// From login this opens registration. From either registration page it goes back to
			// login.
			viewPager.setCurrentItem(viewPager.getCurrentItem() == LOGIN_PAGER ? REG_PAGER_FIRST : LOGIN_PAGER);
			break;
		case R.id.tv_lookaround:
			lookAround();
			break;
		case R.id.tv_forgetpassword:
			Intent intent = new Intent();
			intent.setClass(this, FindPwdAct.class);
			startActivity(intent);
			break;
		case R.id.btn_getcode_reg:
			if(!NetUtils.CheckNetwork(LoginAct.this)){
				SystemInfo.toast(LoginAct.this, "联网异常，请检查网络.");
				return;
			}
			userNameReg = userNameETreg.getText().toString();
			if (RegExUtils.PhoneRegexp(LoginAct.this, userNameReg)) {
				// The smaller text fits the countdown label. The countdown starts before the send
				// result arrives, and the result handlers restore size 14.
				sendCodeBtnReg.setTextSize(12);
				timeCounter();
				mSendValidateCode = new SendValidateCode(userNameReg,
						sendCodeHandler);
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 *	随便看看 
	 */
	private void lookAround() {
		// The request runs off the main thread, keyed only by the device id. A result of "1"
		// stores the user and posts success. Any other result or any exception posts failure.
		new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String deviceId = AppInfo.getDeviceId(LoginAct.this);
						LogUtils.e("deviceId", deviceId);
						Map<String,String> parmas = new HashMap<String,String>();
						parmas.put("deviceId", deviceId);
						
						JSONObject jsonObject = new JSONObject(parmas);
						userBean = lookAroundLogic.lookAround(jsonObject);
						if(!userBean.getResult().equals("1")){
							Message msg = Message.obtain();
							msg.what = MSG_LOOK_AROUND_FAILURE;
							handler.sendMessage(msg);
							LogUtils.e(LOG_TAG, "随便看看失败");
						}else{
							ShareUtil.setCurrentUser(LoginAct.this, userBean);
							Message msg = Message.obtain();
							msg.what = MSG_LOOK_AROUND_SUCCESS;
							msg.obj = userBean;
							handler.sendMessage(msg);
							LogUtils.e(LOG_TAG, "随便看成功");
						}
					} catch (Exception e) {
						LogUtils.e(LOG_TAG, "随便看看异常"+ e.getMessage(),e);
						handler.sendEmptyMessage(MSG_LOOK_AROUND_FAILURE);
					}
					
				}
			}).start();  
		
	}

	private void login(){
		// The network check runs on the main thread, and without a connection no thread starts.
		if(!NetUtils.CheckNetwork(LoginAct.this)){
			SystemInfo.toast(LoginAct.this, "联网异常，请检查网络.");
		}else{
			new Thread(){
				public void run() {
					Message message;
					try {
						// Posted first so the loading dialog is created on the main thread before
						// the request.
						handler.sendEmptyMessage(MSG_SHOW_DIALOG);
						
						// A new Message has what = 0, so a result other than "1" or "0" is
						// delivered as MSG_LOGIN_FAILURE. A null bean or an exception sends -5.
						message = new Message();
						Map<String,String> parmas = new HashMap<String,String>();
						parmas.put("username", tempuser.getMobilePhone());
						parmas.put("password", tempuser.getPassword());
						
						JSONObject jsonObject = new JSONObject(parmas);
						Log.i(TAG, "username=" + tempuser.getMobilePhone());
						
						userBean = logic.login(jsonObject);
						if (userBean == null) {
							message.what = -5;
						} else if (userBean.getResult().equals("1")) {
							ShareUtil.setCurrentUser(LoginAct.this, userBean);
							message.what = MSG_LOGIN_SUCCESS;
						}else if(userBean.getResult().equals("0")){
							message.what = MSG_LOGIN_FAILURE;
						}
						handler.sendMessage(message);
					} catch (Exception e) {
						message = new Message();
						message.what = -5;
						e.printStackTrace();
						handler.sendMessage(message);
					}
				};
			}.start();
		}
	}
	
	
	/**
	 * 
	 * handler处理跳转
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// This handler was created on the main thread with the activity, so every branch here
			// runs on the UI thread and may touch views.
			switch (msg.what) {
			case MSG_LOGIN_FAILURE:
				if (dialog != null) {
					dialog.dismiss();
				}
				// Shows the server's message from the bean the worker stored before posting.
				SystemInfo.toast(LoginAct.this, userBean.getMessage());
				break;
			case -5:
				if (dialog != null) {
					dialog.dismiss();
				}
				SystemInfo.toast(LoginAct.this, "网络太慢,请稍后再试!");
				break;
			case MSG_LOGIN_SUCCESS:
				Log.i(TAG, userBean.toString());
				if (dialog != null) {
					dialog.dismiss();
				}
				
				// With a city type already stored, the user goes straight to the main screen.
				// Otherwise city selection opens first. Either way this activity finishes.
				if(!TextUtils.isEmpty(ShareUtil.getCityType(LoginAct.this))){//已选择城市
					Intent intent = new Intent(LoginAct.this, MainActt.class);
					startActivity(intent);
					LoginAct.this.finish();
				}else{
					Intent intent = new Intent(LoginAct.this, SeleCityTypeAct.class);
					startActivity(intent);
					LoginAct.this.finish();
				}
				
				break;
			case MSG_SHOW_DIALOG:
				// Kept in the field so the later login result can dismiss it.
				dialog = LoadingDialog.createDialog(LoginAct.this, "正在登录，请稍后...");
				dialog.show();
				break;
			case MSG_LOOK_AROUND_FAILURE:
				SystemInfo.toast(LoginAct.this, "网络太慢,请稍后再试!");
				break;
			case MSG_LOOK_AROUND_SUCCESS:
				if(!TextUtils.isEmpty(ShareUtil.getCityType(LoginAct.this))){//已选择城市
					Intent intent = new Intent(LoginAct.this, MainActt.class);
					startActivity(intent);
					LoginAct.this.finish();
				}else{
					Intent intent = new Intent(LoginAct.this, SeleCityTypeAct.class);
					startActivity(intent);
					LoginAct.this.finish();
				}
				
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	/**
	 * 
	 * 处理验证码发送结果
	 */
	private Handler sendCodeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 101 starts the expiry window and shows the sender's message. 100 and -5 show a
			// message and restore the button to its idle state.
			if (msg.what == 101) {
				codeStartTime = System.currentTimeMillis();
				SystemInfo.toast(LoginAct.this, mSendValidateCode.getResultMSG());
			} else if (msg.what == 100) {
				SystemInfo.toast(LoginAct.this, mSendValidateCode.getResultMSG());
				sendCodeBtnReg.setTextSize(14);
				sendCodeBtnReg.setText("发送验证码");
				sendCodeBtnReg.setClickable(true);
				remainTime = 60;
				flag = false;
			}else if(msg.what == -5){
				SystemInfo.toast(LoginAct.this, "网络太慢,请稍后再试!");
				sendCodeBtnReg.setTextSize(14);
				sendCodeBtnReg.setText("发送验证码");
				sendCodeBtnReg.setClickable(true);
				remainTime = 60;
				flag = false;
			} else if (msg.what == 14) {
				// Each tick counts down and schedules the next one a second later. For example,
				// remainTime 2 shows "1秒后重新发送", and at remainTime 1 the button resets. So labels
				// run from 59 down to 1.
				if (flag && remainTime > 1) {
					remainTime = remainTime - 1;
					sendCodeBtnReg.setText(remainTime + "秒后重新发送");
					sendCodeBtnReg.setClickable(false);
					sendCodeHandler.sendEmptyMessageDelayed(14, 1000);
				} else {
					sendCodeBtnReg.setTextSize(14);
					sendCodeBtnReg.setText("发送验证码");
					sendCodeBtnReg.setClickable(true);
					remainTime = 60;
					flag = false;
				}
			}
		};
	};
	
	/**
	 * 
	 * 注册结果
	 */
	private Handler registerHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
    		// 1001 clears every registration field and restores the code button. 1000 clears only
    		// the code so it can be re-entered.
    		if(msg.what == 1001){
  				userNameETreg.setText("");
  				codeReg.setText("");
  				passwordETreg.setText("");
  				nicknameET.setText("");
  				sendCodeBtnReg.setTextSize(14);
				sendCodeBtnReg.setText("发送验证码");
				sendCodeBtnReg.setClickable(true);
				remainTime = 60;
				flag = false;
  				SystemInfo.toast(LoginAct.this, mRegister.getResultMSG());
    		}else if(msg.what == 1000){
    			codeReg.setText("");
    			SystemInfo.toast(LoginAct.this, mRegister.getResultMSG());
    		}else if(msg.what == -5){
    			SystemInfo.toast(LoginAct.this, "网络太慢,请稍后再试!");
    		}
    	}
	};
	
	/**
	 * 倒计时
	 */
	private void timeCounter(){
		// flag must be true before the first tick is queued, otherwise that tick immediately takes
		// the reset branch.
		flag = true;
		sendCodeHandler.sendEmptyMessage(14);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	/**
	 * 监听滑动，切换登录和注册界面
	 */
	@Override
	public void onPageSelected(int arg0) {
		// Fires for swipes and for setCurrentItem calls alike, keeping the button label and the
		// toggle text in line with the page.
		if(arg0 == LOGIN_PAGER){
			loginBtn.setText("登录");
			registerAcount.setText(R.string.login_tv_signin);
		}else if(arg0 == REG_PAGER_FIRST){
			loginBtn.setText("下一步");
			registerAcount.setText(R.string.signin_tv_haveaccount);
		}else if(arg0 == REG_PAGER_SENCOND){
			loginBtn.setText("提交");
			registerAcount.setText(R.string.signin_tv_haveaccount);
		}
	}
	
	//友盟
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	
	/**
	 * Authorization counts as successful only when the returned bundle has a non-empty "uid".
	 * Separately, the platform info is logged as key=value lines when the status is 200.
	 */
	private void d3OauthLogin(final SHARE_MEDIA share_media) {
		mController.doOauthVerify(this, share_media,
				new SocializeListeners.UMAuthListener() {
					public void onStart(SHARE_MEDIA share_media) {
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
					}

					@Override
					public void onComplete(Bundle value,
							SHARE_MEDIA platform) {
						if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
							Toast.makeText(LoginAct.this, "授权成功.", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(LoginAct.this, "授权失败",
									Toast.LENGTH_SHORT).show();
						}
					}


					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}
				});
		
		// 获取相关授权信息
        mController.getPlatformInfo(this, share_media, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                if(status == 200 && info != null){
                    StringBuilder sb = new StringBuilder();
                    Set<String> keys = info.keySet();
                    for(String key : keys){
                    	sb.append(key+"="+info.get(key).toString()+"\r\n");
                    }
                    Log.d("TestData", sb.toString());
                }else{
                    Log.d("TestData","发生错误："+status);
                }
            }
        });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Hands the activity result to the SSO handler registered for this request code so a
		// pending authorization can complete.
		super.onActivityResult(requestCode, resultCode, data);
		/** 处理SSO授权回调 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Time of the last back press that showed the hint. Starting at 0 makes the first press always
	 * show it.
	 */
	private long firstTime = 0;
	 /**
     * 退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    	    //退出程序
    		long secondTime = System.currentTimeMillis();  
            // For example, a press at 5000 ms shows the hint, and a second one at 5800 ms (800 ms
            // later) exits. At 6200 ms the 1200 ms gap shows the hint again. After exit() the key
            // still falls through to super.
            if (secondTime - firstTime > 1000) {    //如果两次按键时间间隔大于1秒，则不退出  
            	SystemInfo.toast(this, "再按一次退出程序");
                firstTime = secondTime;//更新firstTime  
                return true;  
            }else{//两次按键不超过1秒时，退出应用  
           	  	MApplication.getInstance().exit();
            }  
            
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
