/*
 * Shows each mock-exam paper as one row holding only its test paper name.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnodex.bean.PaperBean;
import com.dorverix.ekl.R;

import java.util.List;

/** 模考试卷列表 */
public class MockListAdapter extends BeanListAdapter<PaperBean> {
	public MockListAdapter(Context context, List<PaperBean> papers) {
		super(context, papers);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is inflated only when there is no recycled row; later binds just replace
			// the title text.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_mock_act, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_item_mock_title)).setText(items.get(position).getTestPaperName());
		return convertView;
	}
}
