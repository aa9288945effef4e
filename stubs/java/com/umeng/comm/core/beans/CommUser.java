// Stand-in for the Umeng community SDK (not served here): a community user.
package com.umeng.comm.core.beans;

public class CommUser {
	public String id;
	public String name;
	public Source source;

	public CommUser(String id) {
		this.id = id;
	}
}
