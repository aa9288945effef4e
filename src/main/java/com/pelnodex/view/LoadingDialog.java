/*
 * Builds a loading dialog that the back key cannot close, showing msg; createDialog is the only
 * way to get one because the constructor is private.
 */
package com.pelnodex.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dorverix.ekl.R;

/** 加载中对话框 */
public class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context);
	}

	public static LoadingDialog createDialog(Context context, String msg) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setContentView(R.layout.loading_dialog);
		((TextView) dialog.findViewById(R.id.tipTextView)).setText(msg);
		dialog.setCancelable(false);
		return dialog;
	}
}
