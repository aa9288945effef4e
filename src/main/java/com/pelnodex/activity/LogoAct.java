/*
 * Splash screen that waits about 1400 ms and then opens the guide, login or main screen. init
 * compares a stored version float with AppInfo.getVersion. If they differ, it opens the guide and
 * saves the new version. If they match, it reads the saved user: missing credentials or no network
 * lead to login, and otherwise a background thread calls logic.login. The thread reports back only
 * by posting messages to mHandler, which starts the chosen activity and finishes this one.
 * userBean and message are written on that thread and read in the handler.
 */
package com.pelnodex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.pelnodex.base.BaseAct;
import com.pelnodex.bean.UserBean;
import com.pelnodex.logic.UserLogic;
import com.pelnodex.utils.AppInfo;
import com.pelnodex.utils.NetUtils;
import com.pelnodex.utils.ShareUtil;
import com.pelnodex.utils.SystemInfo;
import com.dorverix.ekl.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogoAct extends BaseAct
{
	private UserLogic logic = new UserLogic();
	private static final int DELAYEDTIME = 1400;
	private UserBean userBean = null;
	private static final int MSG_FAILED = 0;
	private static final int GO_HOME = 1000;
	private static final int MSG_INTERDELAY = -1;
	private static final int GO_GUIDE = 1001;
	private static final int GO_LOGIN = 1002;
	/**
	 * Holds the version last stored in the config preferences, compared in init with the running
	 * app's version.
	 */
	private static float currentVersion;
	private SharedPreferences spf;
	private Map<String, String> parmas;
	private String message;

	public LogoAct()
	{
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout()
	{
		return R.layout.act_logo;
	}

	@Override
	protected void findView()
	{

	}

	@Override
	protected void regListener()
	{
		// Runs on each creation before loadData: logs device info, refreshes Umeng online config
		// and enables push.
		Log.i("fy", AppInfo.getDeviceInfo(this));
		// 在线更新参数
		MobclickAgent.updateOnlineConfig(this);

		// 友盟推送
		final PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		// umeng 分享 sdk使用
		com.umeng.socialize.utils.Log.LOG = true; // 该配置在部署后，记得一定要关闭
	}

	@Override
	protected void loadData()
	{
		init();

	}

	private void init()
	{
		spf = ShareUtil.getConfigSharedPreferences(this);
		// With nothing stored the default 0.0f is read, so a first launch takes the guide branch
		// unless the app version is itself 0.
		currentVersion = spf.getFloat("currentVersion", 0.0f);
		if (currentVersion == AppInfo.getVersion(this))
		{
			UserBean currentUser = ShareUtil.getCurrentUser(this);
			final String userName = currentUser.getMobilePhone();
			final String userPassword = currentUser.getPassword();
			// Either field empty means no saved login to replay, so the login screen follows the
			// usual delay.
			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword))
				mHandler.sendEmptyMessageDelayed(GO_LOGIN, DELAYEDTIME);
			else
			{
				if (!NetUtils.CheckNetwork(this))
				{
					SystemInfo.toast(this, "联网失败，请检查网络");
					mHandler.sendEmptyMessageDelayed(GO_LOGIN, DELAYEDTIME);
				}
				else
				{

					parmas = new HashMap<String, String>();
					parmas.put("username", userName);
					parmas.put("password", userPassword);

					// The login call runs off the main thread; its outcome reaches the UI only
					// through mHandler messages.
					new Thread()
					{
						public void run()
						{
							// Start time is taken so the splash stays up for DELAYEDTIME in total,
							// however long login takes.
							long starttime = System.currentTimeMillis();
							JSONObject jsonObject = new JSONObject(parmas);
							userBean = logic.login(jsonObject);
							// A null bean posts MSG_INTERDELAY at once, which shows a slow-network
							// toast and then opens login.
							if (userBean == null)
							{
								mHandler.sendEmptyMessage(MSG_INTERDELAY);
							}
							else if (userBean.getResult().equals("1"))
							{
								message = userBean.getMessage();
								// Stores the returned bean through ShareUtil as the current user
								// before the home screen is scheduled.
								ShareUtil.setCurrentUser(LogoAct.this,userBean);
								long endtime = System.currentTimeMillis();
								// Example: login takes 400 ms, so GO_HOME is delayed 1400 - 400 =
								// 1000 ms; at 1600 ms it is sent at once.
								if (endtime - starttime < DELAYEDTIME)
								{
									mHandler.sendEmptyMessageDelayed(GO_HOME, DELAYEDTIME
											- (endtime - starttime));
								}
								else
								{
									mHandler.sendEmptyMessage(GO_HOME);
								}
							}
							else if (userBean.getResult().equals("0"))
							{
								// The reply's message is kept in the field so the handler can
								// toast it under MSG_FAILED.
								message = userBean.getMessage();
								long endtime = System.currentTimeMillis();
								if (endtime - starttime < DELAYEDTIME)
								{
									mHandler.sendEmptyMessageDelayed(MSG_FAILED, DELAYEDTIME
											- (endtime - starttime));
								}
								else
								{
									mHandler.sendEmptyMessage(MSG_FAILED);
								}
							}
						}
					}.start();

				}
			}

		}
		else
		{
			// The guide is scheduled first, then the version is saved, so the next launch of this
			// version takes the login path.
			mHandler.sendEmptyMessageDelayed(GO_GUIDE, DELAYEDTIME);

			SharedPreferences.Editor editor = spf.edit();
			editor.putFloat("currentVersion", AppInfo.getVersion(this));
			editor.commit();
		}
	}

	/**
	 * Created with the activity on the main thread, so toasts and activity starts here run on that
	 * thread even when posted from the login thread.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case GO_HOME:
				goHome();
				break;
			case GO_LOGIN:
				goLogin();
				break;
			case GO_GUIDE:
				goGuide();
				break;
			case MSG_INTERDELAY:
				SystemInfo.toast(LogoAct.this, "网络太慢,请稍后再试!");
				goLogin();
				break;
			case MSG_FAILED:
				SystemInfo.toast(LogoAct.this, message);
				goLogin();
			default:
				break;
			}
		}
	};

	/**
	 * Each navigation method finishes this activity after starting the next, so Back does not
	 * return to the splash.
	 */
	private void goGuide()
	{
		Intent intent = new Intent(LogoAct.this, GuideAct.class);
		startActivity(intent);
		this.finish();
	}

	private void goLogin()
	{
		Intent intent = new Intent(LogoAct.this, LoginAct.class);
		startActivity(intent);
		this.finish();
	}
	private void goHome()
	{
		Intent intent = new Intent(LogoAct.this, MainActt.class);
		startActivity(intent);
		this.finish();
	}
}
