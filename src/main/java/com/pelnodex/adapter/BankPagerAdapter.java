/*
 * Supplies a pager with size question pages followed by one scoring page. Positions 0 to size-1
 * get a PagerBankQuestionFragment for that index, and position size gets a
 * PagerBankScantronFragment built from name.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnodex.fragment.PagerBankQuestionFragment;
import com.pelnodex.fragment.PagerBankScantronFragment;

public class BankPagerAdapter extends FragmentStatePagerAdapter {

	Context context;
	/**
	 * 大pager的总共数目,不包括评分页
	 */
	int size;
	/**
	 * 当前知识点题号的名字
	 */
	String name;

	int pointListSize;

	public BankPagerAdapter(FragmentManager fm, int size, String name, int pointListSize) {
		super(fm);
		/**
		 * 评分页传的值
		 */
		this.name = name;
		this.size = size;
		this.pointListSize = pointListSize;
	}

	@Override
	public Fragment getItem(int position) {
		// With size 10, getCount is 11 and position 10 is the scoring page.
		if (position == size)
			/* 评分页 */
			return new PagerBankScantronFragment(name);
		else
			/* 问题页 */
			return new PagerBankQuestionFragment(position);
	}

	@Override
	public int getCount() {
		return size + 1;
	}

}
