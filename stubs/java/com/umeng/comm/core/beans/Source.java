// Stand-in for the Umeng community SDK (not served here): where a community user's account comes from.
package com.umeng.comm.core.beans;

public enum Source {
	SELF_ACCOUNT
}
