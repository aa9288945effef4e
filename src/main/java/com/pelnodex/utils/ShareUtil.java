/*
 * Keeps the logged-in user's profile and a few settings as strings in one private
 * SharedPreferences file. setCurrentUser, getCurrentUser and clearCurrentUser open the file afresh
 * each time, while the single-field accessors go through the static sp, which the first of them to
 * run fills from its Context and every later call reuses. All writes use commit, so they are on
 * disk when the method returns. Missing keys read as empty strings through getCurrentUser but as
 * values such as "0" or "NickName" through the single getters.
 */
package com.pelnodex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnodex.bean.UserBean;

public class ShareUtil {
	/**
	 * Public and mutable; sp keeps whatever file it opened first even if this name later changes.
	 */
	public static String configXmlName = "lyk.phone.config";
	public static SharedPreferences sp;	
	
	public static SharedPreferences getConfigSharedPreferences(Context content) {
		 return content.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
	}

	/**
	 * Writes all sixteen profile keys in one commit, and a null user throws NullPointerException.
	 * A null field removes its key, so getCurrentUser reads it back as "". The value from
	 * getCurrentExamType goes under "currentExamType", the same key setCityType and getCityType
	 * use.
	 */
	public static void setCurrentUser(Context context, UserBean user) {
		SharedPreferences settings = getConfigSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		String userId = user.getUserId(),
			nickName = user.getNickName(),
			password = user.getPassword(),
			age = user.getAge(),
			sex = user.getSex(),
			currentCity = user.getCurrentExamType(),
			email = user.getEmail(),
			createTime = user.getCreateTime(),
			major = user.getMajor(),
			picUrl = user.getPicUrl(),
			schoolName = user.getSchoolName(),
			thirdPartyLoginId = user.getThirdPartyLoginId(),
			thirdPartyLoginType = user.getThirdPartyLoginType(),
			totalPoint = user.getTotalPoint(),
			userType = user.getUserType();
			
		editor.putString("userId", userId);
		editor.putString("mobilePhone", user.getMobilePhone());
		editor.putString("nickName", nickName);
		editor.putString("password", password);
		editor.putString("age", age);
		editor.putString("sex", sex);
		editor.putString("currentExamType", currentCity);
		editor.putString("email", email);
		editor.putString("createTime", createTime);
		editor.putString("major", major);
		editor.putString("picUrl", picUrl);
		editor.putString("schoolName", schoolName);
		editor.putString("thirdPartyLoginId", thirdPartyLoginId);
		editor.putString("thirdPartyLoginType", thirdPartyLoginType);
		editor.putString("totalPoint", totalPoint);
		editor.putString("userType", userType);
		editor.commit();
	}
	
	/**
	 * Always returns a new UserBean, never null; any key absent from the file, including after
	 * clearCurrentUser, comes back as an empty string.
	 */
	public static UserBean getCurrentUser(Context context) {
		SharedPreferences settings = getConfigSharedPreferences(context);
		UserBean user = new UserBean();
		user.setUserId(settings.getString("userId", ""));
		user.setMobilePhone(settings.getString("mobilePhone", ""));
		user.setNickName(settings.getString("nickName", ""));
		user.setPassword(settings.getString("password", ""));
		user.setAge(settings.getString("age", ""));
		user.setSex(settings.getString("sex", ""));
		user.setCurrentExamType(settings.getString("currentExamType", ""));
		user.setEmail(settings.getString("email", ""));
		user.setCreateTime(settings.getString("createTime", ""));
		user.setMajor(settings.getString("major", ""));
		user.setPicUrl(settings.getString("picUrl", ""));
		user.setSchoolName(settings.getString("schoolName", ""));
		user.setThirdPartyLoginId(settings.getString("thirdPartyLoginId", ""));
		user.setThirdPartyLoginType(settings.getString("thirdPartyLoginType", ""));
		user.setTotalPoint(settings.getString("totalPoint", ""));
		user.setUserType(settings.getString("userType", ""));

		return user;
	}
	
	/**
	 * Putting null removes each key, covering the profile keys plus "currentVersion"; keys not
	 * listed here stay in the file.
	 */
	public static void clearCurrentUser(Context context) {
		SharedPreferences settings = getConfigSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("currentVersion", null);
		editor.putString("userId", null);
		editor.putString("mobilePhone", null);
		editor.putString("nickName", null);
		editor.putString("password", null);
		editor.putString("age", null);
		editor.putString("sex", null);
		editor.putString("currentExamType", null);
		editor.putString("email", null);
		editor.putString("createTime", null);
		editor.putString("major", null);
		editor.putString("picUrl", null);
		editor.putString("schoolName", null);
		editor.putString("thirdPartyLoginId", null);
		editor.putString("thirdPartyLoginType", null);
		editor.putString("totalPoint", null);
		editor.putString("userType", null);
		editor.commit();
	}

	/**
	 * Changes only the exam-type key that setCurrentUser also writes.
	 */
	public static  void setCityType(Context context, String currentCity){
		if (sp == null) {
			 sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("currentExamType", currentCity);
		edit.commit();
	}


	public static String getCityType(Context context){
		if (sp == null) {
			sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		return sp.getString("currentExamType", "");
	}
	

	/**
	 * Defaults to "0" rather than the "" getCurrentUser would give for the same missing key.
	 */
	public static String getPoint(Context context){
		if (sp == null) {
			sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		return sp.getString("totalPoint", "0");
	}
	
	public static String getNickName(Context context){
		if (sp == null) {
			 sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		// A missing nickname reads as the literal "NickName".
		return sp.getString("nickName", "NickName"); 
	}

	public static void setNickName(Context context, String nickName) {
		if (sp == null) {
			 sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("nickName", nickName);
		edit.commit();	
	}
	
	
	public static void setUser(Context context, UserBean userBean) {
		if (sp == null) {
			 sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		
		SharedPreferences.Editor edit = sp.edit();
		
		edit.commit();	
	}
	
	public static String getUId(Context context){
		if (sp == null) {
			 sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		// A missing user id reads as "0" here but as "" through getCurrentUser, so a check for no
		// user must match the accessor it uses.
		return sp.getString("userId", "0");
	}
	
	public static String getMobilePhone(Context context){
		if (sp == null) {
			 sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		return sp.getString("mobilePhone", "");
	}
	
	public static void setAvatarUrl(Context context, String picUrl){
		if (sp == null) {
			 sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("picUrl", picUrl);
		edit.commit();	
	}
	
	public static String getAvatarUrl(Context context){
		if (sp == null) {
			sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		// Defaults to "0" when no picture URL is stored.
		return sp.getString("picUrl", "0");
	}
	
	public static String getQQ(Context context){
		if (sp == null) {
			sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		// No method in this class writes "qq", so this returns "" unless the value was stored
		// elsewhere.
		return sp.getString("qq", "");
	}
	
	public static String getSex(Context context){
		if (sp == null) {
			sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		return sp.getString("sex", "");
	}

	
	/**
	 * Wipes every key and commits, then reuses the editor to write AppInfo.getVersion as a float
	 * under "currentVersion", so that value survives the wipe while the whole profile is gone.
	 */
	public static void destroyUser(Context context){
		if (sp == null) {
			 sp = context.getSharedPreferences(configXmlName, Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor edit = sp.edit();
		edit.clear();
		edit.commit();
		
		edit.putFloat("currentVersion", AppInfo.getVersion(context));
		edit.commit();
	}

	
}
