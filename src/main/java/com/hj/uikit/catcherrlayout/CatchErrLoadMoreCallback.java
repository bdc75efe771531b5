/*
 * Load-more callback that calls needloadMore only when hasMore and canMore hold and neither a
 * load-more nor a refresh is in progress.
 */
package com.hj.uikit.catcherrlayout;

import com.hj.uikit.catcherrlayout.loadmore.LoadMoreListener;

final class CatchErrLoadMoreCallback implements LoadMoreListener {
	final CatchErrLayout owner;
	
	CatchErrLoadMoreCallback(CatchErrLayout layout) {
		owner = layout;
	}

	@Override
	public final void onLoadMore() {
		synchronized (this) {
            if ((owner.hasMore) && (!owner.isLoadMore) && (!owner.isRefresh) && (owner.canMore)) {
                // The flag is raised first, so the guard rejects any further callback until the
                // owner clears it.
                owner.isLoadMore = true;
                owner.needloadMore();
            }
		}
	}
}
