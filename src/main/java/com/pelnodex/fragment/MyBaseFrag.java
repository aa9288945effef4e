/*
 * Lazy-loading base for pager pages. setUserVisibleHint records visibility in isVisible and calls
 * lazyLoad every time the page becomes visible.
 */
package com.pelnodex.fragment;

import android.support.v4.app.Fragment;

/**
 * 懒加载 Fragment 基类：页面对用户可见时调用 lazyLoad()
 */
public abstract class MyBaseFrag extends Fragment {
	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// The hint can arrive before onCreateView, so lazyLoad may run when no view exists yet.
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
