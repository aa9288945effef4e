/*
 * Pause dialog that shows a message and a proceed button; tapping the button calls doProceed on
 * the listener given to setClicklistener, and does nothing when none is set.
 */
package com.pelnodex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorverix.ekl.R;

/** 做题暂停对话框：点“继续”调用 doProceed() */
public class TimePauseDialog extends Dialog {
	private String content;
	private ClickListenerInterface clickListenerInterface;

	public interface ClickListenerInterface {
		void doProceed();
	}

	public TimePauseDialog(Context context, String content) {
		super(context);
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_act_paper_pause);
		((TextView) findViewById(R.id.tv_timer_dialog_content)).setText(content);
		// The click does not dismiss the dialog, so doProceed must close it; the field is read at
		// click time, so setClicklistener works before or after show.
		findViewById(R.id.btn_timer_dialog_proceed).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListenerInterface != null) {
					clickListenerInterface.doProceed();
				}
			}
		});
	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
}
