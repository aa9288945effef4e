/*
 * Shows the about screen. It sets the header title, hides the right header button, prints the app
 * version cast to a whole number, and finishes the activity when the left header button is tapped.
 */
package com.pelnodex.activity;

import android.view.View;
import android.widget.TextView;

import com.pelnodex.base.BaseAct;
import com.pelnodex.utils.AppInfo;
import com.dorverix.ekl.R;

/** 关于 */
public class AboutAct extends BaseAct {

	public AboutAct() {
		// Passes the app name resource to BaseAct, but findView then sets this screen's own header
		// text.
		super(R.string.app_name);
	}

	@Override
	protected int loadLayout() {
		return R.layout.act_about;
	}

	@Override
	protected void findView() {
		((TextView) findViewById(R.id.user_head_title)).setText("关于");
		findViewById(R.id.right_bt).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_about)).setText("版本 " + (int) AppInfo.getVersion(this));
	}

	@Override
	protected void regListener() {
		findViewById(R.id.left_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void loadData() {
	}
}
