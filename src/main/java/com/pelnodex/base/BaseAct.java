/*
 * Template base for plain screens. onCreate fixes the order: layout, then view lookup, then
 * listeners, then the data load. It also registers the activity with MApplication so that exit()
 * can finish it, and onDestroy unregisters it.
 */
package com.pelnodex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 界面基类：onCreate 依次 setContentView(loadLayout())、findView()、regListener()、loadData()
 */
public abstract class BaseAct extends FragmentActivity {
	protected Context mContext;
	protected int titleRes;

	/**
	 * The system creates activities through a public no-argument constructor, so each subclass
	 * needs one that passes its titleRes here.
	 */
	public BaseAct(int titleRes) {
		this.titleRes = titleRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		MApplication.getInstance().addActivity(this);
		// setContentView must run first so that findView can locate views, and regListener relies
		// on the views that findView stored.
		setContentView(loadLayout());
		findView();
		regListener();
		loadData();
	}

	@Override
	protected void onDestroy() {
		MApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	protected abstract int loadLayout();

	protected abstract void findView();

	protected abstract void regListener();

	protected abstract void loadData();
}
