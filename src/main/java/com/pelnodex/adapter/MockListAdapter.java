package com.pelnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnodex.bean.PaperBean;
import com.dorverix.ekl.R;

import java.util.List;

/** 模考试卷列表 */
public class MockListAdapter extends BaseAdapter {
	private Context context;
	private List<PaperBean> papers;

	public MockListAdapter(Context context, List<PaperBean> papers) {
		this.context = context;
		this.papers = papers;
	}

	@Override
	public int getCount() {
		return papers == null ? 0 : papers.size();
	}

	@Override
	public Object getItem(int position) {
		return papers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_mock_act, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_item_mock_title)).setText(papers.get(position).getTestPaperName());
		return convertView;
	}
}
