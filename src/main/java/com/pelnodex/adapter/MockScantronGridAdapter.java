/*
 * Fills an answer-sheet grid with numbered cells for a run of consecutive questions. Each tap
 * reports the 0-based question index to OnScantronItemClickListener. Backgrounds are read from the
 * static MockPaperAct.answerState at that same index, so a rebind shows its current values. The
 * array must be at least as long as the highest number shown.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnodex.activity.MockPaperAct;
import com.pelnodex.utils.Tools;
import com.dorverix.ekl.R;

public class MockScantronGridAdapter extends BaseAdapter {
	class GridViewHolder {
		TextView tv;
	}

	public interface OnScantronItemClickListener {
		void onScantronItemClick(int id);
	}

	/**
	 * Must be set before any cell is tapped; the cell listener calls it without a null check.
	 */
	private OnScantronItemClickListener mOnScantronItemClickListener;

	public void setOnScantronItemClickListener(OnScantronItemClickListener mlistener) {
		this.mOnScantronItemClickListener = mlistener;
	}

	/**
	 * 本知识点下小题的ID
	 */
	private int[] mIds;

	private Context context;

	public MockScantronGridAdapter(Context context, int questionListSize, int startIndex) {
		this.context = context;
		mIds = new int[questionListSize];
		// Numbers run upward from startIndex+1. With startIndex 0 and questionListSize 4, mIds is
		// {1, 2, 3, 4}.
		for (int i = 0; i < questionListSize; i++) {
			mIds[i] = startIndex + 1;
			startIndex++;
		}
	}

	@Override
	public int getCount() {
		return mIds.length;
	}

	@Override
	public Object getItem(int position) {
		return mIds[position];
	}

	@Override
	public long getItemId(int id) {
		// Every cell reports id 0; cells are told apart through mIds.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GridViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_mock_scantron, null);
			viewHolder.tv = (TextView) convertView.findViewById(R.id.tv_mock_scantron);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GridViewHolder) convertView.getTag();
		}

		// The listener is replaced on each bind, so a recycled cell reports its own number minus
		// one, e.g. cell 3 reports 2.
		viewHolder.tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnScantronItemClickListener.onScantronItemClick(mIds[position] - 1);
			}
		});
		viewHolder.tv.setGravity(Gravity.CENTER);
		// 45dp is converted to pixels on every bind; the result sets both the width and height of
		// the cell.
		int bound = Tools.dip2px(context, 45);
		viewHolder.tv.setLayoutParams(new RelativeLayout.LayoutParams(bound, bound));
		viewHolder.tv.setPadding(8, 8, 8, 8);
		viewHolder.tv.setTextColor(Color.WHITE);
		viewHolder.tv.setText(mIds[position] + "");

		/* 在这里设置不同的背景样式 */
		int resId;
		// Only state 1 gets the answered background; any other value, 0 included, shows blank.
		if (MockPaperAct.answerState[mIds[position] - 1] == 1)
			resId = R.drawable.bg_scantron_answered;
		else
			resId = R.drawable.bg_scantron_blank;
		Drawable drawable = context.getResources().getDrawable(resId);
		viewHolder.tv.setBackgroundDrawable(drawable);
		return convertView;
	}
}
