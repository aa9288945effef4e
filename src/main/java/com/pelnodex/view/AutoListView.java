/*
 * Adds pull-to-refresh and load-more to a ListView, using plain text header and footer rows.
 * onTouchEvent detects a downward pull from the top and calls refresh. onScrollStateChanged
 * detects scrolling stopping on the last row and calls load. The refreshing, loading and loadFull
 * flags allow one request at a time and block loading during a refresh. The owner must call
 * onRefreshComplete, onLoadComplete and setResultSize when results arrive, because nothing else
 * resets the flags.
 */
package com.pelnodex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的 ListView。一页不足 PAGE_SIZE 条时不再加载。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
	public static final int PAGE_SIZE = 10;
	private static final int PULL_DISTANCE = 100;
	private OnRefreshListener onRefreshListener;
	private OnLoadListener onLoadListener;
	private final TextView header;
	private final TextView footer;
	private boolean refreshing;
	private boolean loading;
	private boolean loadFull;
	private float startY = -1;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoad();
	}

	public AutoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 20, 0, 20);
		header.setText("下拉刷新");
		// Header and footer are non-selectable rows included in getCount, so the footer is always
		// the last position.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull can start only from a press made while the header row is first on screen; -1
			// marks that no pull is possible.
			startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// Compares only the press and release positions: dragging from y 50 to y 160
			// refreshes, but stopping at 140 does not.
			if (startY >= 0 && ev.getY() - startY > PULL_DISTANCE) {
				refresh();
			}
			startY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void refresh() {
		if (refreshing || onRefreshListener == null) {
			return;
		}
		refreshing = true;
		header.setText("正在刷新...");
		onRefreshListener.onRefresh();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() - 1 is the footer, so this fires when scrolling stops with the footer on
		// screen.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			load();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	private void load() {
		if (loading || refreshing || loadFull || onLoadListener == null) {
			return;
		}
		loading = true;
		footer.setText("正在加载...");
		onLoadListener.onLoad();
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	/**
	 * Leaves the footer text for setResultSize to set.
	 */
	public void onLoadComplete() {
		loading = false;
	}

	/** 刚加载的一页条数：不足一页说明已全部加载 */
	public void setResultSize(int resultSize) {
		// A page of 7 sets loadFull and shows that everything is loaded, while a page of 10 keeps
		// loading enabled. Only this method clears loadFull, so it must be called again after a
		// refresh.
		loadFull = resultSize < PAGE_SIZE;
		footer.setText(loadFull ? "已加载全部" : "加载更多");
	}
}
