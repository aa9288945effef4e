/*
 * Drives MainActt's side menu: it shows the stored avatar, nickname and points, turns taps on five
 * menu rows into MainActt.switchFragment calls with indices 0 to 4, and opens PersonInfoAct from
 * the avatar and SettingsAct from the settings button. findView binds the views and builds the
 * rounded-image options, regListener wires the clicks, and loadData fills the header from
 * ShareUtil. After any row tap exactly that row is selected and the other four are cleared.
 */
package com.pelnodex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnodex.activity.MainActt;
import com.pelnodex.activity.PersonInfoAct;
import com.pelnodex.activity.SettingsAct;
import com.pelnodex.base.BaseFrag;
import com.pelnodex.utils.ShareUtil;
import com.dorverix.ekl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class LeftMenuFrag extends BaseFrag implements View.OnClickListener {

	/**
	 * These indices are passed straight to MainActt.switchFragment, which decides what each one
	 * shows.
	 */
	private static final int ASK_FRAGMENT = 0;

	private static final int ANSWER_FRAGMENT = 1;

	private static final int VIDEO_FRAGMENT = 2;

	private static final int COMMUNITY_FRAGMENT = 3;

	private static final int ME_FRAGMENT = 4;

	private MainActt mActivity;
	private ImageView avatar;
	private TextView tvNickName;
	private TextView tvPoints;

	private LinearLayout askLL, answerLL, communityLL, meLL, courseLL;
	private ImageButton setingBtn;

	private String avatarUrl;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Intent intent;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getActivity() returns the same activity once super.onAttach has run; the cast throws
		// ClassCastException for any host other than MainActt.
		mActivity = (MainActt) getActivity();
	}

	@Override
	protected int loadLayout() {
		return R.layout.frag_left_menu;
	}

	@Override
	protected void findView(final View view) {

		options = new DisplayImageOptions.Builder()
				.displayer(new RoundedBitmapDisplayer(500))
				.build();
		avatar = (ImageView) view.findViewById(R.id.iv_leftmenu_avatar);
		tvNickName = (TextView) view.findViewById(R.id.tv_leftmenu_nickName);
		tvPoints = (TextView) view.findViewById(R.id.tv_leftmenu_userPoints);
		askLL = (LinearLayout) view.findViewById(R.id.ll_leftmenu_ask);
		answerLL = (LinearLayout) view.findViewById(R.id.ll_leftmenu_answer);
		// The answer row starts out selected before any tap.
		answerLL.setSelected(true);

		meLL = (LinearLayout) view.findViewById(R.id.ll_leftmenu_me);
		courseLL = (LinearLayout) view.findViewById(R.id.ll_leftmenu_course);
		communityLL = (LinearLayout) view
				.findViewById(R.id.ll_leftmenu_community);
		setingBtn = (ImageButton) view.findViewById(R.id.ibtn_setting);
	}

	@Override
	protected void regListener() {
		tvNickName.setOnClickListener(this);
		askLL.setOnClickListener(this);
		answerLL.setOnClickListener(this);
		meLL.setOnClickListener(this);
		courseLL.setOnClickListener(this);
		avatar.setOnClickListener(this);
		setingBtn.setOnClickListener(this);
		communityLL.setOnClickListener(this);
		data();
	}

	@Override
	protected void loadData() {
		avatarUrl = ShareUtil.getAvatarUrl(getActivity());
		// A null or empty URL skips loading, leaving the avatar view's own image.
		if (!TextUtils.isEmpty(avatarUrl))
			imageLoader.displayImage(avatarUrl, avatar, options);
		tvNickName.setText(ShareUtil.getNickName(getActivity()));
		// Points are shown behind the "积分" label exactly as ShareUtil returns them.
		tvPoints.setText("积分" + ShareUtil.getPoint(getActivity()));
	}

	private void data() {

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_leftmenu_avatar:
			// Avatar and settings taps open an activity without changing the row selection.
			intent = new Intent(getActivity(), PersonInfoAct.class);
			startActivity(intent);
			break;
		// Each row case clears the other four rows, selects its own, then asks the host to switch,
		// so the highlight and the shown page change together.
		case R.id.ll_leftmenu_answer:
			answerLL.setSelected(true);
			meLL.setSelected(false);
			askLL.setSelected(false);
			courseLL.setSelected(false);
			communityLL.setSelected(false);
			OnTabSelected(ANSWER_FRAGMENT);
			break;
		case R.id.ll_leftmenu_ask:
			answerLL.setSelected(false);
			meLL.setSelected(false);
			courseLL.setSelected(false);
			askLL.setSelected(true);
			communityLL.setSelected(false);
			OnTabSelected(ASK_FRAGMENT);
			break;
		case R.id.ll_leftmenu_course:
			answerLL.setSelected(false);
			meLL.setSelected(false);
			askLL.setSelected(false);
			courseLL.setSelected(true);
			communityLL.setSelected(false);
			OnTabSelected(VIDEO_FRAGMENT);
			break;
		case R.id.ll_leftmenu_community:
			answerLL.setSelected(false);
			askLL.setSelected(false);
			courseLL.setSelected(false);
			meLL.setSelected(false);
			communityLL.setSelected(true);
			OnTabSelected(COMMUNITY_FRAGMENT);
			break;
		case R.id.ll_leftmenu_me:
			answerLL.setSelected(false);
			askLL.setSelected(false);
			courseLL.setSelected(false);
			meLL.setSelected(true);
			communityLL.setSelected(false);
			OnTabSelected(ME_FRAGMENT);
			break;
		case R.id.ibtn_setting:
			intent = new Intent(getActivity(), SettingsAct.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Relies on mActivity having been set in onAttach.
	 */
	private void OnTabSelected(int index) {
		mActivity.switchFragment(index);
	}
}
