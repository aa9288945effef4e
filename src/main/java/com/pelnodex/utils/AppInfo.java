/*
 * Static helpers that read device and package details from Android system services, keeping no
 * state and querying the service on every call. getIp relies on intToIp to format the WiFi
 * address, and getVersion supplies the value ShareUtil keeps across a logout.
 */
package com.pelnodex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class AppInfo {

	public static float getVersion(Context mContext) {
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(),
					0);
			// versionCode is an int widened to float; any lookup failure returns 0 instead.
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	
	/**
	 * Returns a two-element list with the telephony device id at index 0 and the model at index 1,
	 * each replaced by the same fixed placeholder text when null or empty.
	 */
	public static ArrayList<String> getInfo(Context context){
		TelephonyManager mTm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = mTm.getDeviceId();
		String mtype = Build.MODEL; 
		ArrayList<String> minfo = new ArrayList<String>();
		if(imei==null||imei.equals("")||imei.length()<=0){
			minfo.add(0,"其他"); 
		}else{
			minfo.add(0,imei); 
		}
		if(mtype==null||mtype.equals("")||mtype.length()<=0){
			minfo.add(1,"其他"); 
		}else{
			minfo.add(1,mtype); 
		}
		
		return minfo;
	}
	
	   public static String  getIp(Context context) {
		   WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		   // A missing WifiManager or connection info leaves ip null; an address of 0 prints as
		   // 0.0.0.0.
		   WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
			String ip = null;
			if (wifiInfo != null) {
				int ipAddress = wifiInfo.getIpAddress();
				ip = intToIp(ipAddress);
			
			}
			return ip;
	   }
	   
	   public static String  intToIp(int i) {
	      return ( i & 0xFF)  + "." + ((i >> 8)  & 0xFF) + "." +  ((i >> 16)  & 0xFF) + "." + (i >> 24 & 0xFF);
	   } 
	
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			
			String device_id = tm.getDeviceId();
			
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			
			String mac = wifi.getConnectionInfo().getMacAddress();  
			json.put("mac", mac); 
			// The id falls back from the telephony id to the MAC, then to ANDROID_ID; any
			// exception along the way, such as a null service, makes the method return null.
			if( TextUtils.isEmpty(device_id) ){
				device_id = mac;
			}
			
			if( TextUtils.isEmpty(device_id) ){
				device_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID); 
			}
		
			json.put("device_id", device_id);
			
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns "" only when the telephony call throws; otherwise whatever getDeviceId returns,
	 * which may be null.
	 */
	public static String getDeviceId(Context mContext){
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);  
			deviceId = tm.getDeviceId();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	}
	
}
