/*
 * Load-more callback that starts a CatchErrLayout page load only when more data exists, no load or
 * refresh is running, and loading more is enabled.
 */
package com.hj.uikit.catcherrlayout;

import com.hj.uikit.catcherrlayout.loadmore.LoadMoreListener;

final class CatchErrFooterLoadMoreListener implements LoadMoreListener {
	final CatchErrLayout owner;
	
	CatchErrFooterLoadMoreListener(CatchErrLayout layout) {
		owner = layout;
	}

	@Override
	public final void onLoadMore() {
		synchronized (this) {
            if ((owner.hasMore) && (!owner.isLoadMore) && (!owner.isRefresh) && (owner.canMore)) {
                // Set before needloadMore so that a repeated callback sees the flag and skips.
                owner.isLoadMore = true;
                owner.needloadMore();
            }
		}
	}
}
