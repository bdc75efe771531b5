/*
 * Triggers the owner's needloadMore once per load: it requires more data and permission, and no
 * running load or refresh.
 */
package com.hj.uikit.catcherrlayout;

import com.hj.uikit.catcherrlayout.loadmore.LoadMoreListener;

final class CatchErrLoadMoreListener implements LoadMoreListener {
	final CatchErrLayout owner;
	
	CatchErrLoadMoreListener(CatchErrLayout layout) {
		owner = layout;
	}

	@Override
	public final void onLoadMore() {
		synchronized (this) {
            if ((owner.hasMore) && (!owner.isLoadMore) && (!owner.isRefresh) && (owner.canMore)) {
                // The lock is on this listener object, so it only serializes calls made through
                // this one instance.
                owner.isLoadMore = true;
                owner.needloadMore();
            }
		}
	}
}
