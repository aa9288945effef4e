/*
 * Callback for a tap on a RecyclerView item, given the tapped view and its adapter position.
 */
package com.pelnodex.adapter;

import android.view.View;

/** RecyclerView 的条目点击 */
public interface MyItemClickListener {
	void onItemClick(View view, int position);
}
