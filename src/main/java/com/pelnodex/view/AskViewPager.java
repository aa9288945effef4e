/*
 * A ViewPager with no added behavior, which can be built from XML through the attribute
 * constructor.
 */
package com.pelnodex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** 问答页的 ViewPager */
public class AskViewPager extends ViewPager {

	public AskViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
