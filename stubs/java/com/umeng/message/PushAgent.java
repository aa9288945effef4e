// Stand-in for the Umeng push SDK (not served here): no push channel is opened.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	public static PushAgent getInstance(Context context) {
		// A new object each call, unlike Umeng's shared agent.
		return new PushAgent();
	}

	public void enable() {
	}
}
