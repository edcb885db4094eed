package com.selsalor.utils.refreshlist;

/**
 * Told by a RefreshLayout when its list has been pulled down and let go.
 */
public interface OnRefreshListener {

	/**
	 * Runs on a worker thread, never on the main thread, so it may block while it loads. It ends
	 * the refresh by calling the layout's onRefreshComplete.
	 */
	void onRefresh();
}
