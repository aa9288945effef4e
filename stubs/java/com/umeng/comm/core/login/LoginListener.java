// Stand-in for the Umeng community SDK (not served here): told the result of a login.
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
	void onComplete(int stCode, CommUser user);
}
