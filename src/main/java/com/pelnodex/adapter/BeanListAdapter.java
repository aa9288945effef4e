package com.pelnodex.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/** 以一组 bean 为行的列表 Adapter：子类只需绑定一行 */
public abstract class BeanListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected List<T> items;

	public BeanListAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
