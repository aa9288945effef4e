/*
 * Pages over a fixed list of fragments built by the caller. The list order is the tab order, and
 * FragmentPagerAdapter keeps each fragment once it is created.
 */
package com.pelnodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** 问答页的三个标签页 */
public class AskPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public AskPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
