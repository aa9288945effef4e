/*
 * Shows a message with confirm and cancel buttons; both buttons go to onClick, which passes the
 * choice to the listener given to setClicklistener, or only dismisses the dialog when no listener
 * is set.
 */
package com.pelnodex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorverix.ekl.R;

/** 确认对话框：确定调用 confirm()，取消调用 cancel() */
public class CustomDialog extends Dialog implements View.OnClickListener {
	private String message;
	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		void confirm();

		void cancel();
	}

	public CustomDialog(Context context, String message) {
		super(context);
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_custom);
		((TextView) findViewById(R.id.tv_custom_dialog_content)).setText(message);
		findViewById(R.id.btn_custom_dialog_confirm).setOnClickListener(this);
		findViewById(R.id.btn_custom_dialog_cancel).setOnClickListener(this);
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		// When a listener is set, neither button dismisses the dialog here, so confirm() and
		// cancel() must close it themselves; any view other than the confirm button counts as
		// cancel.
		if (clickListenerInterface == null) {
			dismiss();
		} else if (v.getId() == R.id.btn_custom_dialog_confirm) {
			clickListenerInterface.confirm();
		} else {
			clickListenerInterface.cancel();
		}
	}
}
