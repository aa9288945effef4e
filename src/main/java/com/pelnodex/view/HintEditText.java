/*
 * Plain EditText subclass; only the layout-inflation constructor exists, so it is built from XML.
 */
package com.pelnodex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** 带提示文字的输入框（提示由布局的 hint 给出） */
public class HintEditText extends EditText {

	public HintEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
