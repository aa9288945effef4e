/*
 * ViewPager that ignores swipes, so pages change only from code such as setCurrentItem.
 */
package com.pelnodex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 登录、注册页的 ViewPager：由按钮切换页面，不能滑动 */
public class LoginViewPager extends ViewPager {

	public LoginViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false from both touch methods keeps the pager from paging while child views
		// still get their touches.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
