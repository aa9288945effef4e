// Stand-in for the Umeng community SDK (not served here): its default location provider, which locates nothing here.
package com.umeng.comm.ui.location;

public class DefaultLocationImpl {
}
