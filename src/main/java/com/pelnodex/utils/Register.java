/*
 * Sends a registration request off the UI thread: the constructor stores the form fields and
 * starts registerThread, which posts RegisterLogic.register's outcome to the caller's Handler as a
 * message code. resultMSG is written on that thread before the message goes out, so read
 * getResultMSG after the Handler receives it.
 */
package com.pelnodex.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelnodex.logic.RegisterLogic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Register {
	
	private RegisterLogic logic = new RegisterLogic();
	private String nickname, password, mobilePhone, verificationCode,resultMSG;
	private Handler handler = null;


	public Register(String password, String mobilePhone,
			String verificationCode, String nickname, Handler handler) {
		this.nickname = nickname;
		this.password = password;
		this.mobilePhone = mobilePhone;
		this.verificationCode = verificationCode;
		this.handler = handler;
		registerThread.start();
	}

	/**
	 * Field initialisers run before the constructor body, so this thread exists when the
	 * constructor calls start; overriding run means no Looper is prepared and the thread ends
	 * after one request.
	 */
	private HandlerThread registerThread = new HandlerThread("registerThread") {

		@Override
		public void run() {
			try {
				Message m = new Message();
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("mobilePhone", mobilePhone);
				parmas.put("verificationCode", verificationCode);
				parmas.put("password", password);
				parmas.put("nickname", nickname);
				JSONObject jsonObject = new JSONObject(parmas);
				Map<String, String> resultMap = logic.register(jsonObject);

				// Codes: -5 for no response or any exception, 1001 for result "1", 1000 for result
				// "0"; any other result value leaves what at 0, and a missing result throws and
				// becomes -5.
				if (resultMap == null) {
					m.what = -5;
				} else {
					resultMSG = resultMap.get("message");
					if (resultMap.get("result").equals("1")) {
						m.what = 1001;
					} else if(resultMap.get("result").equals("0")){
						m.what = 1000;
					}
				}

				handler.sendMessage(m);
			} catch (Exception e) {
				Message m = new Message();
				m.what = -5;
				e.printStackTrace();
				handler.sendMessage(m);
			}
			
		}
	};

	public String getResultMSG() {
		return resultMSG;
	}

	public HandlerThread getThread() {
		return registerThread;
	}
}
