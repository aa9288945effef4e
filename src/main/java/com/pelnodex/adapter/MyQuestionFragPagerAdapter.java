/*
 * The same pager as AskPagerAdapter, with the FragmentManager first in the constructor.
 */
package com.pelnodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/** 我的提问页的两个标签页 */
public class MyQuestionFragPagerAdapter extends AskPagerAdapter {

	public MyQuestionFragPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fragments, fm);
	}
}
