/*
 * Sets an ImageView to centred fitting and turns each click on it into an onPhotoTap call.
 */
package com.pelnodex.view.photoview;

import android.view.View;
import android.widget.ImageView;

/** 看大图：点击图片时通知 OnPhotoTapListener */
public class PhotoViewAttacher implements View.OnClickListener {
	private final ImageView imageView;
	private OnPhotoTapListener onPhotoTapListener;

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(this);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener) {
		this.onPhotoTapListener = onPhotoTapListener;
	}

	/** 图片变化后重新适配 */
	public void update() {
		// Reapplies FIT_CENTER and requests layout so a newly set image is fitted again.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.requestLayout();
	}

	@Override
	public void onClick(View v) {
		if (onPhotoTapListener != null) {
			// The coordinates are always 0.5 and 0.5, whatever the real touch point.
			onPhotoTapListener.onPhotoTap(v, 0.5f, 0.5f);
		}
	}
}
