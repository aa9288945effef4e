/*
 * Shows a custom-layout toast from any thread: toast checks whether the caller is on the thread
 * named "main" and otherwise posts to the Activity's UI thread, and toastU fills one shared view
 * and Toast held in static fields.
 */
package com.pelnodex.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorverix.ekl.R;


public class SystemInfo {

	public static Toast mToast;
	public static LayoutInflater inflater;
	public static View view;
	
	public static void toast(final Activity context, final String msg) {
		toast(context, msg, Toast.LENGTH_SHORT);
	}

	public static void toast(final Activity context, final String msg,
			final int mode) {
		if ("main".equals(Thread.currentThread().getName())) {
			toastU(context, msg, mode);
		} else {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					toastU(context, msg, mode);
				}
			});
		}

	}

	private static void toastU(Activity context, String msg, int mode) {

		if (context != null){

			inflater = LayoutInflater.from(context.getApplicationContext());
			// The layout is inflated once, with the first caller's toast_ll as parent, and the
			// same view and Toast are reused afterwards, so each call replaces the text of the
			// previous toast.
			if (view == null) {
				view = inflater.inflate(R.layout.toast_view,
						(ViewGroup) context.findViewById(R.id.toast_ll));
			}

			TextView tv_toast = (TextView) view.findViewById(R.id.toast_tv);
			tv_toast.setText(msg);
			if(mToast==null){
				mToast = new Toast(context.getApplicationContext());
			}
			// Anchored to the bottom and lifted 150 pixels, with mode passed straight through as
			// the Toast duration.
			mToast.setGravity(Gravity.BOTTOM, 0, 150);
			mToast.setDuration(mode);
			mToast.setView(view);
			mToast.show();
		}
	}

	public static void showNoticeDialog(final Activity context,
			final String message, String action) {

	}

	
	
}
