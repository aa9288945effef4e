// Stand-in for the Umeng analytics SDK (not served here): records nothing, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/**
	 * Does nothing, while Umeng fetches online parameters.
	 */
	public static void updateOnlineConfig(Context context) {
	}
}
