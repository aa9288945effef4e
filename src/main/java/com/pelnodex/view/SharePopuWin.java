/*
 * Share panel with three targets that shows itself at the bottom of parent as soon as it is
 * constructed; tapping a target closes it, posts the app name through the given UMSocialService to
 * that platform, and shows a toast with the result.
 */
package com.pelnodex.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dorverix.ekl.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/** 分享面板：微信、朋友圈、微博，经 UMSocialService 分享 */
public class SharePopuWin extends PopupWindow implements View.OnClickListener {
	private final Context context;
	private final UMSocialService controller;

	public SharePopuWin(Context context, View parent, UMSocialService controller) {
		super(context);
		this.context = context;
		this.controller = controller;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
		view.findViewById(R.id.ll_share_weixin).setOnClickListener(this);
		view.findViewById(R.id.ll_share_ppq).setOnClickListener(this);
		view.findViewById(R.id.ll_share_weibo).setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A background, here transparent, lets the focusable window close on a touch outside it or
		// on back.
		setBackgroundDrawable(new ColorDrawable(0));
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// The two WeChat entries map to their own platforms, and any other id falls to
		// SHARE_MEDIA.SINA.
		SHARE_MEDIA platform = v.getId() == R.id.ll_share_weixin ? SHARE_MEDIA.WEIXIN
				: v.getId() == R.id.ll_share_ppq ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.SINA;
		// Dismissed before posting, so the panel is already gone when the share flow starts.
		dismiss();
		controller.setShareContent(context.getString(R.string.app_name));
		controller.postShare(context, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode) {
				// Only code 200 counts as success; every other code shows the failure toast.
				Toast.makeText(context, eCode == 200 ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
