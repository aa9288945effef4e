/*
 * Shows one image, fetched from a URL with ImageLoader, in a zoomable view driven by
 * PhotoViewAttacher, and finishes the host activity when the photo is tapped. newInstance stores
 * the URL under "url", onCreate reads it back, onCreateView builds the view and attacher, and
 * onActivityCreated starts the load, showing the progress bar until loading completes or fails.
 */
package com.pelnodex.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelnodex.utils.SystemInfo;
import com.pelnodex.view.photoview.PhotoViewAttacher;
import com.dorverix.ekl.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageDetailFrag extends Fragment {
	private String mImageUrl;

	private ImageView mImageView;

	private ProgressBar progressBar;

	private PhotoViewAttacher mAttacher;

	/**
	 * Passing the URL through arguments lets the framework restore it when it re-creates the
	 * fragment.
	 */
	public static ImageDetailFrag newInstance(String imageUrl) {
		final ImageDetailFrag f = new ImageDetailFrag();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the URL stays null.
		mImageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_image_detail, container, false);
		mImageView = (ImageView) v.findViewById(R.id.image);
		// The attacher must exist before the tap listener is set and before update() is called
		// when loading completes.
		mAttacher = new PhotoViewAttacher(mImageView);
		mAttacher
				.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
					@Override
					public void onPhotoTap(View arg0, float arg1, float arg2) {
						getActivity().finish();
					}
				});
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ImageLoader.getInstance().displayImage(mImageUrl, mImageView,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// Each listed failure type picks a Chinese message for the toast; the
						// progress bar is then hidden.
						String message = null;
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "下载错误";
							break;
						case DECODING_ERROR:
							message = "图片无法显示";
							break;
						case NETWORK_DENIED:
							message = "网络有问题，无法下载";
							break;
						case OUT_OF_MEMORY:
							message = "图片太大无法显示";
							break;
						case UNKNOWN:
							message = "未知的错误";
							break;
						}
						SystemInfo.toast(getActivity(), message);
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
						 Matrix m = new Matrix();
						int oldWidth = loadedImage.getWidth();
						int oldHeight = loadedImage.getHeight();
						// Portrait bitmaps are turned 90° counterclockwise, so a 600×800 image
						// becomes 800×600, while square or landscape ones keep an identity matrix.
						if (loadedImage.getHeight() > loadedImage.getWidth()) {
							m.setRotate(-90);
						}
						// If the copy runs out of memory the unrotated bitmap is shown instead.
						try {
							loadedImage = Bitmap.createBitmap(loadedImage, 0,
									0, oldWidth, oldHeight, m, true);
						} catch (OutOfMemoryError e) {
						}
						mImageView.setImageBitmap(loadedImage);
						mAttacher.update(); // 按放上去的图重新适配

					}
				});
	}

}
