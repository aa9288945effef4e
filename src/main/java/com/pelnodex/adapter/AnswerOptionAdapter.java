/*
 * Lists one question's options. Each row's check mark mirrors the checked state of the ListView
 * passed in, not anything stored in the option beans. That ListView must be the one this adapter
 * is set on, and a change to its checked items shows only after the rows are redrawn.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnodex.bean.QuestionOptionBean;
import com.dorverix.ekl.R;

import java.util.List;

/** 一道题的选项：选中的选项由 ListView 的选择状态决定 */
public class AnswerOptionAdapter extends BaseAdapter {
	private Context context;
	private List<QuestionOptionBean> options;
	/**
	 * The row count comes from this value, not from options.size(), so it must not exceed
	 * options.size() or getView will index past the list.
	 */
	private int optionCount;
	private ListView lv;
	private int questionIndex;

	public AnswerOptionAdapter(Context context, List<QuestionOptionBean> options, int optionCount, ListView lv,
			int questionIndex) {
		this.context = context;
		this.options = options;
		this.optionCount = optionCount;
		this.lv = lv;
		this.questionIndex = questionIndex;
	}

	@Override
	public int getCount() {
		return optionCount;
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_act_paper_option, parent, false);
		}
		CheckedTextView name = (CheckedTextView) convertView.findViewById(R.id.ctv_name);
		name.setText(options.get(position).getName());
		// Re-read on every bind, so a recycled row never keeps a check mark from its previous
		// option.
		name.setChecked(lv.isItemChecked(position));
		((TextView) convertView.findViewById(R.id.tv_option)).setText(options.get(position).getDescription());
		return convertView;
	}
}
