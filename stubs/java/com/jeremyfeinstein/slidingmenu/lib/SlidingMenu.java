// Stand-in for the SlidingMenu library (not served here): a content view with a menu view behind
// it. showMenu lays the menu over the content, leaving the behind offset of the content in view;
// showContent hides the menu again.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View content;
	private View menu;
	private int touchModeAbove = TOUCHMODE_FULLSCREEN;
	private int behindOffset;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, 0);
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.rightMargin = behindOffset;
		addView(view, params);
		view.setVisibility(GONE);
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		if (menu != null) {
			((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		}
	}

	public void setBehindOffsetRes(int resId) {
		setBehindOffset(getResources().getDimensionPixelSize(resId));
	}

	/**
	 * The mode is only stored and no touch handling exists here, unlike SlidingMenu, which opens
	 * the menu on swipes according to this mode.
	 */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void showMenu() {
		menu.setVisibility(VISIBLE);
		menu.bringToFront();
	}

	public void showContent() {
		if (menu != null) {
			menu.setVisibility(GONE);
		}
	}

}
