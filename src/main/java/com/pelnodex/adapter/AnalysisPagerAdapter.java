/*
 * Builds one PagerAnalysisFragment per question from its position alone; the page count is fixed
 * when the adapter is constructed.
 */
package com.pelnodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnodex.fragment.PagerAnalysisFragment;

/** 解析页：每题一页 */
public class AnalysisPagerAdapter extends FragmentStatePagerAdapter {
	private int size;

	public AnalysisPagerAdapter(FragmentManager fm, int size) {
		super(fm);
		this.size = size;
	}

	@Override
	public Fragment getItem(int position) {
		// The fragment receives only the index, not the question itself.
		return new PagerAnalysisFragment(position);
	}

	@Override
	public int getCount() {
		return size;
	}
}
