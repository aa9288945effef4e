/*
 * Base for RecyclerView adapters backed by a list of beans. It delegates filling one item to bind
 * and sends taps on a whole item view to an optional MyItemClickListener, together with the item's
 * current adapter position.
 */
package com.pelnodex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/** 以一组 bean 为项的 RecyclerView Adapter：子类只需绑定一项，点击交给 MyItemClickListener */
public abstract class BeanRecyclerAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
	protected Context context;
	protected List<T> items;
	private MyItemClickListener onItemClickListener;

	public BeanRecyclerAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	public void setOnItemClickListener(MyItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/** 把一项的数据放进它的 holder */
	protected abstract void bind(H holder, T item);

	@Override
	public void onBindViewHolder(final H holder, int position) {
		bind(holder, items.get(position));
		// A new listener is set on every bind and replaces the one left from the holder's previous
		// item.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// The position is read at tap time, so it stays correct after items move. It
					// can be RecyclerView.NO_POSITION (-1) while the adapter is changing.
					onItemClickListener.onItemClick(v, holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
}
