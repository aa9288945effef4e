/*
 * Image helpers: encoding a bitmap as Base64 JPEG text, reading its in-memory size, and launching
 * the system crop screen for a square result.
 */
package com.pelnodex.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 90 trades size for detail. NO_WRAP keeps the Base64 output on one line.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static int getBitmapSize(Bitmap bitmap) {
		// Counts the decoded pixel memory, not the compressed size; a null bitmap throws
		// NullPointerException.
		return bitmap.getByteCount();
	}

	/** 调用系统裁剪，结果以 "data" 返回 */
	public static void startImageZoom(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// The 1:1 aspect and 150 by 150 output give a small square image that fits inside the
		// returned Intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		// Throws ActivityNotFoundException if no installed app handles the crop action.
		activity.startActivityForResult(intent, 3); // PersonInfoAct.CROP_REQUEST_CODE
	}
}
