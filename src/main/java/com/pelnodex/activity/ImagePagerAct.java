/*
 * Full-screen image viewer. It splits the "image_urls" extra on commas and gives each URL its own
 * ImageDetailFrag page. A "n/total" indicator follows the selected page, and the viewer opens at
 * the "image_index" extra, which defaults to 0.
 */
package com.pelnodex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelnodex.fragment.ImageDetailFrag;
import com.dorverix.ekl.R;

/**
 * 看大图：image_urls 为逗号分隔的图片地址，从第 image_index 张开始
 */
public class ImagePagerAct extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// The extra must be present. Each comma-separated part becomes one page, so "a,b,c" gives
		// three pages.
		final String[] urls = getIntent().getStringExtra("image_urls").split(",");
		final TextView indicator = (TextView) findViewById(R.id.indicator);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return ImageDetailFrag.newInstance(urls[position]);
			}

			@Override
			public int getCount() {
				return urls.length;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				indicator.setText((position + 1) + "/" + urls.length);
			}
		});
		int index = getIntent().getIntExtra("image_index", 0);
		// The indicator is set directly here because the listener only reacts to page changes. For
		// example, index 2 of 5 shows "3/5".
		indicator.setText((index + 1) + "/" + urls.length);
		pager.setCurrentItem(index);
	}
}
