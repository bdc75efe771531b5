/*
 * Callback registered on a LoadMoreAble through setOnLoadMoreListener.
 */
package com.hj.uikit.catcherrlayout.loadmore;

/**
 * 加载更多回调
 */
public interface LoadMoreListener {
    void onLoadMore();
}
