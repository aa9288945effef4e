/*
 * Requests a verification code on a background thread in the same way as Register: the constructor
 * starts sendVCThread, which sends the phone number with isRegistered "0" to GetVerifyCodeLogic
 * and posts 101 for result "1", 100 for result "0" or -5 for no response.
 */
package com.pelnodex.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.pelnodex.logic.GetVerifyCodeLogic;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendValidateCode {
	
	private GetVerifyCodeLogic logic = new GetVerifyCodeLogic();
	private String resultMSG;
	private String phone;
	private Handler handler = null;


	public SendValidateCode(String phone,Handler handler) {
		this.phone = phone;
		this.handler = handler;
		sendVCThread.start();
	}

	private HandlerThread sendVCThread = new HandlerThread("sendcodeThread") {

		@Override
		public void run() {
			try {
				Message m = new Message();
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("mobilePhone", phone);
				parmas.put("isRegistered", "0");
				JSONObject jsonObject = new JSONObject(parmas);
				JSONObject resultMap = logic.getVerifyCode(jsonObject);

				if (resultMap == null) {
					m.what = -5;
				} else {
					resultMSG = resultMap.getString("message");
					// JSONObject.get returns the parsed value, so only the strings "1" or "0"
					// match and a numeric result leaves what at 0; a missing message or result key
					// throws and lands in the catch.
					if (resultMap.get("result").equals("1")) {
						m.what = 101;
					} else if(resultMap.get("result").equals("0")){
						m.what = 100;
					}
				}

				handler.sendMessage(m);
			} catch (Exception e) {
				// Failure reports 100, the same code as result "0", with a fixed error message in
				// resultMSG.
				resultMSG = "验证码发送异常";
				Message m = new Message();
				m.what = 100;
				e.printStackTrace();
				handler.sendMessage(m);
			}
			
		}
	};

	public String getResultMSG() {
		return resultMSG;
	}

	public HandlerThread getThread() {
		return sendVCThread;
	}
}
