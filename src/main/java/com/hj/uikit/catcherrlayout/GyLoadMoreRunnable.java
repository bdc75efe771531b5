/*
 * Posted by GyListView.onScrollStateChanged with a 200 ms delay. It calls the list's load-more
 * listener.
 */
package com.hj.uikit.catcherrlayout;

final class GyLoadMoreRunnable implements Runnable {
	final GyListView owner;
	
	GyLoadMoreRunnable(GyListView listView) {
		owner = listView;
	}

	@Override
	public final void run() {
		owner.mOnLoadMoreListener.onLoadMore();
	}
}
