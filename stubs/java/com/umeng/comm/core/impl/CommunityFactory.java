// Stand-in for the Umeng community SDK (not served here): hands out the one community instance.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

public class CommunityFactory {
	public static CommunitySDK getCommSDK(Context context) {
		return new CommunitySDK() {
			@Override
			public void initSDK(Context c) {
			}
		};
	}
}
