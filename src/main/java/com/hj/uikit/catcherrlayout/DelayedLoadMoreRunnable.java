/*
 * Posted by GyListView.autoLoadMore with a 300 ms delay. It calls the listener that autoLoadMore
 * has already checked for null.
 */
package com.hj.uikit.catcherrlayout;

final class DelayedLoadMoreRunnable implements Runnable {
	final GyListView owner;

	DelayedLoadMoreRunnable(GyListView listView) {
		owner = listView;
	}

	@Override
	public final void run() {
		owner.mOnLoadMoreListener.onLoadMore();
	}
}
