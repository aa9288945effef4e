/*
 * Checks whether external storage is mounted; read-only mounts count as unavailable.
 */
package com.pelnodex.utils;

import android.os.Environment;

public class SDCardUtils {

	/** SD 卡是否可用 */
	public static boolean isSDCardEnable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
