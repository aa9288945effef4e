/*
 * Routes all log calls through android.util.Log under one fixed tag, prefixing the caller's tag to
 * the message; the constant LOGGER switch turns every method off at once.
 */
package com.pelnodex.utils;

import android.util.Log;

public class LogUtils {
    
    private static final String TAG = "LogUtils";
    private static final boolean LOGGER = true;

    public static void v(String sTag, String s) {
        if (LOGGER) {
            Log.v(TAG, sTag + "-->" + s);
        }
    }
    public static void d(String sTag, String s) {
        if (LOGGER) {
            Log.d(TAG, sTag + "-->" + s);
        }
    }
    public static void i(String sTag, String s) {
        if (LOGGER) {
            Log.i(TAG, sTag + "-->" + s);
        }
    }
    public static void w(String sTag, String s) {
        if (LOGGER) {
            Log.w(TAG, sTag + "-->" + s);
        }
    }

    /**
     * Logs in 1000-character chunks without the caller's tag: a 2500-character message gives lines
     * of 1000, 1000 and 500 characters, while an exact multiple such as 2000 ends with one empty
     * chunk. A null message prints as "null".
     */
    public static void e(String sTag, String s) {
        if (LOGGER) {
            s = String.valueOf(s);
            int escapeNum = 1000;
            for (int i = 0; i <= s.length()/escapeNum; i++) {
				int startIndex = i * escapeNum;
				int endIndex = (i+1)*escapeNum;
				if (endIndex > s.length()) {
					endIndex = s.length();
				}
				Log.e(TAG, s.substring(startIndex, endIndex));
			}
        }
    }
    public static void e(String sTag, String s, Throwable t) {
        if (LOGGER) {
            Log.e(TAG, sTag + "-->" + s, t);
        }
    }
}
