// Stand-in for the Umeng social SDK's log switch (not served here).
package com.umeng.socialize.utils;

public class Log {
	public static boolean LOG = false;
}
