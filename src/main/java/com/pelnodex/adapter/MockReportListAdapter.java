/*
 * Lists the knowledge points of a result; each row shows the point's name above a
 * MockReportGridAdapter grid of its questions. The constructor flattens every point's answer
 * results, in point order, into one itemList. Each row gives its grid the offset of its first
 * question in that list, so numbering runs on across grids. Taps in any grid are forwarded as
 * 0-based indexes to OnSingleAnalysisClickListener.
 */
package com.pelnodex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnodex.bean.JsonMockResultBean.DataEntity.KnowledgePointListEntity;
import com.pelnodex.bean.JsonMockResultBean.DataEntity.KnowledgePointListEntity.AnswerResultListEntity;
import com.pelnodex.view.NoScrollGridView;
import com.dorverix.ekl.R;

import java.util.ArrayList;
import java.util.List;

public class MockReportListAdapter extends BaseAdapter {
	private class ViewHolder {
		TextView tv_name;
		NoScrollGridView gv;
	}

	public interface OnSingleAnalysisClickListener {
		void onSingleAnalysisClick(int id);
	}

	/**
	 * Must be set before any grid cell is tapped; the forwarding listener calls it without a null
	 * check.
	 */
	private OnSingleAnalysisClickListener mOnSingleAnalysisClickListener;

	public void setOnSingleAnalysisClickListener(OnSingleAnalysisClickListener mlistener) {
		this.mOnSingleAnalysisClickListener = mlistener;
	}

	LocalBroadcastManager mLocalBroadcastManager;

	private Context context;

	private List<KnowledgePointListEntity> pointList;

	/**
	 * Holds only the grid adapter made by the latest getView; each row's grid keeps its own
	 * instance.
	 */
	private MockReportGridAdapter adapter;

	private int questionListSize;

	private LayoutInflater lf;

	List<AnswerResultListEntity> itemList;

	public MockReportListAdapter(Context context, List<KnowledgePointListEntity> pointList) {
		/* 全局通讯 */
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);

		this.context = context;
		this.pointList = pointList;

		// Built once here, so later changes to pointList or its answer lists do not reach
		// itemList.
		this.itemList = new ArrayList<AnswerResultListEntity>();
		int pointListSize = pointList.size();
		for (int i = 0; i < pointListSize; i++) {
			itemList.addAll(pointList.get(i).getAnswerResultList());
		}

	}

	@Override
	public int getCount() {
		return pointList.size();
	}

	@Override
	public Object getItem(int position) {
		return pointList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();

			lf = LayoutInflater.from(context);
			convertView = lf.inflate(R.layout.item_lv_mock_scantron, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_konwledge_name_mock_scantron);
			holder.gv = (NoScrollGridView) convertView.findViewById(R.id.gv_mock_scantron);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(pointList.get(position).getKnowledgePointName());
		questionListSize = pointList.get(position).getAnswerResultList().size();
		// startIndex counts the questions in all earlier points. With points of 5, 3 and 4
		// questions, row 2 starts at 8 and shows numbers 9 to 12.
		int startIndex = 0;
		if (position == 0) {
			startIndex = 0;
		} else {
			for (int i = 0; i < position; i++) {
				startIndex += pointList.get(i).getAnswerResultList().size();
			}
		}
		// A new grid adapter is built on every bind, recycled rows included, so the grid always
		// matches the current position.
		adapter = new MockReportGridAdapter(context, questionListSize, startIndex, itemList);
		adapter.setOnReportItemClickListener(new MockReportGridAdapter.OnReportItemClickListener() {

			@Override
			public void onReportItemClick(int id) {
				mOnSingleAnalysisClickListener.onSingleAnalysisClick(id);
			}
		});

		holder.gv.setAdapter(adapter);

		return convertView;
	}

}
