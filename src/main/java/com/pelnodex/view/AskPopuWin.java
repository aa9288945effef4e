/*
 * Popup with two entries that share one click listener, which tells them apart by view id.
 */
package com.pelnodex.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorverix.ekl.R;

/** 问答页右上角弹窗：我的提问、我的回答 */
public class AskPopuWin extends PopupWindow {

	public AskPopuWin(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		// Inflating with a null root drops the layout's own size, hence the explicit WRAP_CONTENT
		// below.
		View view = LayoutInflater.from(context).inflate(R.layout.pop_ask, null);
		view.findViewById(R.id.my_ask_ll).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.my_reply_ll).setOnClickListener(itemsOnClick);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A transparent but non-null background, together with focusable, lets outside taps and
		// the back key dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
