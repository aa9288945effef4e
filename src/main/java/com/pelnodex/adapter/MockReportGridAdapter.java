/*
 * Fills one knowledge point's report grid with numbered cells, one per question, each coloured by
 * that question's answer status. Cell numbers are 1-based and continue across points, so number
 * minus one indexes the flat itemList shared by all grids. A tap reports that 0-based index to
 * OnReportItemClickListener.
 */
package com.pelnodex.adapter;

import android.annotation.SuppressLint;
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

import com.pelnodex.bean.JsonMockResultBean.DataEntity.KnowledgePointListEntity.AnswerResultListEntity;
import com.pelnodex.utils.Tools;
import com.dorverix.ekl.R;

import java.util.List;

public class MockReportGridAdapter extends BaseAdapter {
	class GridViewHolder {
		TextView tv;
	}

	public interface OnReportItemClickListener {
		void onReportItemClick(int id);
	}

	/**
	 * Must be set before any cell is tapped; the cell listener calls it without a null check.
	 */
	private OnReportItemClickListener mOnReportItemClickListener;

	public void setOnReportItemClickListener(OnReportItemClickListener mlistener) {
		this.mOnReportItemClickListener = mlistener;
	}

	
	/**
	 * 本知识点下小题的角标
	 */
	private int[] mIds;

	private Context context;

	/**
	 * Cell width and height in pixels: 45dp, converted once per adapter.
	 */
	int bound;

	List<AnswerResultListEntity> itemList;

	public MockReportGridAdapter(Context context, int questionListSize, int startIndex,
			List<AnswerResultListEntity> itemList) {
		this.context = context;
		mIds = new int[questionListSize];
		this.itemList = itemList;

		// Numbers run upward from startIndex+1. With startIndex 5 and questionListSize 3, mIds is
		// {6, 7, 8}.
		for (int i = 0; i < questionListSize; i++) {
			mIds[i] = startIndex + 1;
			startIndex++;
		}

		bound = Tools.dip2px(context, 45);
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
		// Every cell reports id 0; cells are told apart through mIds instead.
		return 0;
	}

	@SuppressLint("InflateParams")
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

		// The listener is replaced on every bind, so a recycled cell reports its current number.
		// Subtracting one turns the shown number back into an itemList index, e.g. cell 7 reports
		// 6.
		viewHolder.tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOnReportItemClickListener.onReportItemClick(mIds[position] - 1);
			}
		});
		viewHolder.tv.setGravity(Gravity.CENTER);
		viewHolder.tv.setLayoutParams(new RelativeLayout.LayoutParams(bound, bound));
		viewHolder.tv.setPadding(8, 8, 8, 8);
		viewHolder.tv.setTextColor(Color.WHITE);
		viewHolder.tv.setText(mIds[position] + "");

		// getAnswerStatus must parse as an integer, or this throws. 0 picks the wrong background,
		// 1 the right one, and 2 or any other number the blank one.
		int answerState = Integer.parseInt(itemList.get(mIds[position] - 1).getAnswerStatus());
		/* 在这里设置不同答题状态 */
		int resId;
		switch (answerState) {
		case 0:
			resId = R.drawable.bg_scantron_wrong;
			break;
		case 1:
			resId = R.drawable.bg_scantron_right;
			break;
		case 2:
			resId = R.drawable.bg_scantron_blank;
			break;
		default:
			resId = R.drawable.bg_scantron_blank;
			break;
		}
		Drawable drawable = context.getResources().getDrawable(resId);
		viewHolder.tv.setBackgroundDrawable(drawable);
		return convertView;
	}

}
