// Stand-in for the Umeng community SDK (not served here): holds the location implementation in use.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.ui.location.DefaultLocationImpl;

public class LocationSDKManager {
	private static final LocationSDKManager INSTANCE = new LocationSDKManager();
	private DefaultLocationImpl current;

	public static LocationSDKManager getInstance() {
		return INSTANCE;
	}

	public void addAndUse(DefaultLocationImpl impl) {
		current = impl;
	}
}
