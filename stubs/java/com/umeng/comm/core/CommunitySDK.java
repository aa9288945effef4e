// Stand-in for the Umeng community SDK (not served here): the community it would open.
package com.umeng.comm.core;

import android.content.Context;

public interface CommunitySDK {
	void initSDK(Context context);
}
