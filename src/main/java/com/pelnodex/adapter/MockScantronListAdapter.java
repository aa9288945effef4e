/*
 * Answer card for mock exams. There is one row per knowledge point, holding its name and a grid of
 * its question numbers. Tapping a number sends a local broadcast carrying that question's index in
 * the flattened list across all points.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnodex.bean.QuestionListDataBean;
import com.dorverix.ekl.R;

import java.util.List;

/** 模考答题卡：按知识点分组，点题号跳到该题 */
public class MockScantronListAdapter extends BeanListAdapter<QuestionListDataBean.KnowledgePoint> {
	public MockScantronListAdapter(Context context, List<QuestionListDataBean.KnowledgePoint> points) {
		super(context, points);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_mock_scantron, parent, false);
		}
		// Sums the question counts of all earlier points to get this point's first flattened
		// index. Sizes 5, 3 and 4 give offsets 0, 5 and 8. The sum is recomputed on every bind.
		int startIndex = 0;
		for (int i = 0; i < position; i++) {
			startIndex += items.get(i).getQuestionList().size();
		}
		((TextView) convertView.findViewById(R.id.tv_konwledge_name_mock_scantron))
				.setText(items.get(position).getKnowledgePointName());
		// A new grid adapter is built per bind from this point's question count and its starting
		// offset.
		MockScantronGridAdapter gridAdapter = new MockScantronGridAdapter(context,
				items.get(position).getQuestionList().size(), startIndex);
		gridAdapter.setOnScantronItemClickListener(new MockScantronGridAdapter.OnScantronItemClickListener() {
			@Override
			public void onScantronItemClick(int index) {
				// This action differs from the "com.leyikao.jumptopage" action BankPaperAct
				// listens for, so only a receiver registered for this mock action reacts.
				Intent intent = new Intent("com.leyikao.mock.jumptopage");
				intent.putExtra("index", index);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		});
		((GridView) convertView.findViewById(R.id.gv_mock_scantron)).setAdapter(gridAdapter);
		return convertView;
	}
}
