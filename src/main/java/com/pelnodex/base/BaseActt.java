/*
 * Base for screens with a left sliding menu. onCreate sets menu_frame as the view behind the
 * content, places a new LeftMenuFrag in it, and lets a swipe anywhere on screen open the menu.
 * Subclasses still supply their own content view after calling super.onCreate.
 */
package com.pelnodex.base;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.pelnodex.fragment.LeftMenuFrag;
import com.dorverix.ekl.R;

/**
 * 带左侧滑动菜单的界面基类，菜单为 LeftMenuFrag
 */
public abstract class BaseActt extends SlidingFragmentActivity {
	protected int titleRes;

	public BaseActt(int titleRes) {
		this.titleRes = titleRes;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBehindContentView(R.layout.menu_frame);
		// replace rather than add, so a recreated activity ends up with only one menu fragment in
		// the container.
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new LeftMenuFrag()).commit();
		SlidingMenu sm = getSlidingMenu();
		// The offset sets how much of the main content stays visible while the menu is open.
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
}
