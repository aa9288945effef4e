/*
 * Three validators for phone, password and nickname. Each checks for empty first, which also
 * covers null, then checks the pattern. Only the first failing reason is shown, through
 * SystemInfo.toast.
 */
package com.pelnodex.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 输入校验：不合格时提示原因并返回 false
 */
public class RegExUtils {

	public static boolean PhoneRegexp(Activity context, String phone) {
		if (TextUtils.isEmpty(phone)) {
			SystemInfo.toast(context, "请输入手机号");
			return false;
		}
		// Accepts eleven digits starting with 1 whose second digit is 3 to 9: 13800000000 passes,
		// 12345678901 fails.
		if (!phone.matches("^1[3-9]\\d{9}$")) {
			SystemInfo.toast(context, "手机号格式不正确");
			return false;
		}
		return true;
	}

	public static boolean PassworRegexp(Activity context, String password) {
		if (TextUtils.isEmpty(password)) {
			SystemInfo.toast(context, "请输入密码");
			return false;
		}
		// abc12 fails with five characters, while abc_123 passes.
		if (!password.matches("^[A-Za-z0-9_]{6,16}$")) {
			SystemInfo.toast(context, "密码为6-16位字母、数字或下划线");
			return false;
		}
		return true;
	}

	public static boolean NickNameRegexp(Activity context, String nickName) {
		if (TextUtils.isEmpty(nickName)) {
			SystemInfo.toast(context, "请输入昵称");
			return false;
		}
		// Each ideograph in the range counts as one of the 2 to 12 characters, so a two-character
		// Chinese name passes.
		if (!nickName.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]{2,12}$")) {
			SystemInfo.toast(context, "昵称为2-12位汉字、字母、数字或下划线");
			return false;
		}
		return true;
	}
}
