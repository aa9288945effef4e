/*
 * Grid of question or reply pictures. It splits picUrls on commas once, in the constructor, and
 * loads each URL into its cell through the shared ImageLoader.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorverix.ekl.R;

/** 问题配图：picUrls 为逗号分隔的图片地址 */
public class MyGridAdap extends BaseAdapter {
	private String[] urls;
	private Context context;

	public MyGridAdap(String picUrls, Context context) {
		// A null or empty string gives zero cells rather than one cell with an empty URL; "a,b"
		// gives two cells.
		this.urls = TextUtils.isEmpty(picUrls) ? new String[0] : picUrls.split(",");
		this.context = context;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview, parent, false);
		}
		// Called on every bind, so a recycled cell is pointed at its new URL.
		ImageLoader.getInstance().displayImage(urls[position], (ImageView) convertView.findViewById(R.id.album_image));
		return convertView;
	}
}
