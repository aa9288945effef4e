/*
 * Supplies a pager with size question pages followed by one scoring page. Positions 0 to size-1
 * get a PagerMockQuestionFragment for that index, and the last position gets a
 * PagerMockScantronFragment built from name and testPaperId.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnodex.fragment.PagerMockQuestionFragment;
import com.pelnodex.fragment.PagerMockScantronFragment;

public class MockPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;

	/**
	 * 当前知识点题号的名字
	 */
	private String name;

	/**
	 * 大pager的总共数目,不包括评分页
	 */
	private int size;

	/**
	 * 试卷Id
	 */
	private String testPaperId;

	public MockPagerAdapter(FragmentManager fm, int size, String name, String testPaperId) {
		super(fm);
		/**
		 * 评分页传的值
		 */
		this.name = name;
		this.size = size;
		this.testPaperId = testPaperId;
	}

	@Override
	public Fragment getItem(int position) {
		// With size 20, positions 0 to 19 are questions and position 20 is the scoring page.
		if (position == size)
			/* 评分页 */
			return new PagerMockScantronFragment(name, testPaperId);
		else
			/* 问题页 */
			return new PagerMockQuestionFragment(position);
	}

	@Override
	public int getCount() {
		return size + 1;
	}

}
