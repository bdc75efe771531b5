/*
 * Task that ExListView posts 300 ms after scrolling settles on its last row. run reads the view's
 * listener.
 */
package com.hj.uikit.ExListView;

final class LoadMoreRunnable implements Runnable {
    final ExListView listView;

    LoadMoreRunnable(ExListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        OnLoadMoreListener mOnLoadMoreListener = listView.mOnLoadMoreListener;
    }
}
