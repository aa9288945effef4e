/*
 * Knowledge-point tree rows on top of TreeListViewAdapter. Each Node's row shows a leaf, expand or
 * fold icon, its name, its range text, an optional rating bar and a practice button. Tapping
 * practice reports the node's md5Id and name to the listener given to setOnPracticeClickListener;
 * with no listener the tap does nothing.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelnodex.view.treeview.Node;
import com.pelnodex.view.treeview.TreeListViewAdapter;
import com.dorverix.ekl.R;

import java.util.List;

/**
 * 知识点树：每行显示名称、数量、评分（题库树）和练习按钮
 */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {
	private OnPracticeClickListener onPracticeClickListener;

	public interface OnPracticeClickListener {
		void onPracticeClick(String md5Id, String name);
	}

	/**
	 * Declares IllegalAccessException, so callers must handle it when building the tree.
	 */
	public SimpleTreeAdapter(ListView tree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalAccessException {
		super(tree, context, datas, defaultExpandLevel);
	}

	public void setOnPracticeClickListener(OnPracticeClickListener onPracticeClickListener) {
		this.onPracticeClickListener = onPracticeClickListener;
	}

	@Override
	public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_frag_answer_treeview, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
		// A leaf always gets the "none" icon; any other node shows expand or fold according to
		// isExpand.
		icon.setImageResource(node.isLeaf() ? R.drawable.tree_indicator1_none
				: node.isExpand() ? R.drawable.tree_indicator1_expand : R.drawable.tree_indicator1_fold);
		((TextView) convertView.findViewById(R.id.id_treenode_name)).setText(node.getName());
		((TextView) convertView.findViewById(R.id.id_treenode_range)).setText(node.getRange());
		RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
		// A null rating hides the bar. The null check has to come before setRating, which unboxes
		// the value.
		if (node.getRating() == null) {
			ratingBar.setVisibility(View.GONE);
		} else {
			ratingBar.setVisibility(View.VISIBLE);
			ratingBar.setRating(node.getRating());
		}
		// A new listener per bind captures this row's node, so a recycled row reports its current
		// node.
		convertView.findViewById(R.id.rl_frag_answer_practice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPracticeClickListener != null) {
					onPracticeClickListener.onPracticeClick(node.getMd5Id(), node.getName());
				}
			}
		});
		return convertView;
	}
}
