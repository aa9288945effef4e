/*
 * Item-click wrapper that forwards a click only when at least MIN_CLICK_DELAY_TIME ms have passed
 * since the last forwarded one. It uses uptimeMillis, which does not jump when the wall clock
 * changes.
 */
package com.pelnodex.interf;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * 防止重复点击：与上次点击间隔不足一秒的点击被丢弃
 */
public abstract class NoDoubleOnItemClickListener implements AdapterView.OnItemClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Starting at -1000 lets the first click through, since uptimeMillis is never negative.
	 */
	private long lastClickTime = -MIN_CLICK_DELAY_TIME;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		long now = SystemClock.uptimeMillis();
		// Dropped clicks leave lastClickTime unchanged: clicks at 5000, 5600 and 6000 forward the
		// first and the third.
		if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = now;
			onNoDoubleItemClick(parent, view, position, id);
		}
	}

	public abstract void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id);
}
