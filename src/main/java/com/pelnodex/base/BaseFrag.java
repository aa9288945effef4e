/*
 * Template base for fragments. onCreateView inflates loadLayout() without attaching it, then runs
 * findView and regListener on the new view. loadData runs on every onResume, so it repeats each
 * time the fragment returns to the foreground, and always after the view exists.
 */
package com.pelnodex.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：onCreateView 加载 loadLayout()，再依次 findView(view)、regListener()；每次 onResume 时 loadData()
 */
public abstract class BaseFrag extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passes false because the fragment manager attaches the returned view to container
		// itself.
		View view = inflater.inflate(loadLayout(), container, false);
		findView(view);
		regListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData();
	}

	protected abstract int loadLayout();

	protected abstract void findView(View view);

	protected abstract void regListener();

	protected abstract void loadData();
}
