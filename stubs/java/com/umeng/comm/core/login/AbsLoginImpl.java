// Stand-in for the Umeng community SDK (not served here): the app's own login, which the community calls when it needs a user.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {
	protected abstract void onLogin(Context context, LoginListener listener);

	public void login(Context context, LoginListener listener) {
		onLogin(context, listener);
	}
}
