/*
 * Adds nothing to NoScrollGridView; it inherits the full-height measuring unchanged.
 */
package com.pelnodex.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnodex.view.NoScrollGridView;

/** 问答图片用的 NoScrollGridView */
public class NoScrollGridVieww extends NoScrollGridView {

	public NoScrollGridVieww(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
