/*
 * ListView that adds a load-more footer once its rows no longer fit, and when scrolling settles on
 * the last row it posts a LoadMoreRunnable after 300 ms. onScroll keeps mIsAllVisible current for
 * onScrollStateChanged. The caller then drives the footers: setLoadCompleted swaps or clears them
 * and re-arms loading, while setLoadFinish turns the footer off.
 */
package com.hj.uikit.ExListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hj.uikit.R;

public class ExListView extends ListView implements AbsListView.OnScrollListener {
	private View mLoadMoreView;
	private View mLoadCompleteView;
	private boolean mIsAllVisible;// 是否全部可见（是否可以滑动）
	OnLoadMoreListener mOnLoadMoreListener;
	/**
	 * Set when a load is posted. Only the else branch of setLoadCompleted clears it, so no second
	 * load is posted before then.
	 */
	private boolean mIsLoadingOrComplete = false;
	private boolean isNeedToLoadMore = true;
	private String TAG = "ExListView";

	public ExListView(Context context) {
		super(context);
		init(context);
	}

	public ExListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mLoadMoreView = LayoutInflater.from(context).inflate(R.layout.load_more, null);
		mLoadCompleteView = LayoutInflater.from(context).inflate(R.layout.hjview_layout_catcherrlayout_defalt_load_complete, null);
		setOnScrollListener(this);
	}

	/**
	 * Posts only on an idle stop at the adapter's last position, with more than three entries and
	 * a listener set. For example, with 10 entries and position 9 visible, one task is posted.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 如果滑到底，则自动加载更多

		if (getAdapter() != null && getAdapter().getCount() > 3 &&
				view.getLastVisiblePosition() == getAdapter().getCount() - 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE &&
				mIsLoadingOrComplete == false && mOnLoadMoreListener != null) {
			mIsLoadingOrComplete = true;
			postDelayed(new LoadMoreRunnable(this), 300);
		}

		// 可以滚动时添加加载更多的footer
		if (getFooterViewsCount() == 0 && !mIsAllVisible && isNeedToLoadMore) {
			addFooterView(mLoadMoreView);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 条目全部可见时无法滚动
		mIsAllVisible = totalItemCount == visibleItemCount;
	}


	public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
		this.mOnLoadMoreListener = mOnLoadMoreListener;
	}

	/**
	 * True with a footer present leaves only the completed footer, which is removed first so it is
	 * never added twice. Every other call clears both footers and the pending flag.
	 */
	public void setLoadCompleted(boolean isLoadCompleted) {
		if (isLoadCompleted && getFooterViewsCount() != 0) {
			removeFooterView(mLoadMoreView);
			removeFooterView(mLoadCompleteView);
			addFooterView(mLoadCompleteView);

		} else {
			removeFooterView(mLoadMoreView);
			removeFooterView(mLoadCompleteView);
			mIsLoadingOrComplete = false;
		}
	}

	public void setLoadFinish(boolean isNeedToLoadMore) {
		if (!isNeedToLoadMore && getFooterViewsCount() != 0) {
			removeFooterView(mLoadMoreView);
			removeFooterView(mLoadCompleteView);
		}
		this.isNeedToLoadMore = isNeedToLoadMore;
	}
}
