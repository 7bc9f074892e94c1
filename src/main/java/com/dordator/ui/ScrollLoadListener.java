package com.dordator.ui;

import android.widget.AbsListView;

/**
 * Calls onLoadMore when the last item comes into view, once for each item count, so a page is
 * asked for only once while it loads.
 */
public abstract class ScrollLoadListener implements AbsListView.OnScrollListener {

	private int loadedCount = -1;

	public abstract void onLoadMore();

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount != loadedCount) {
			loadedCount = totalItemCount;
			if (totalItemCount > 0) {
				onLoadMore();
			}
		}
	}
}
