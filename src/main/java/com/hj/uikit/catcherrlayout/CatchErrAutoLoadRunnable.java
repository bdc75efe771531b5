/*
 * Decides, when run, whether the owning CatchErrLayout's LoadMoreAble view should load more at
 * once or hand control back to pull-to-refresh. If the view is not LoadMoreAble, it does nothing.
 */
package com.hj.uikit.catcherrlayout;

import com.hj.uikit.catcherrlayout.loadmore.LoadMoreAble;

final class CatchErrAutoLoadRunnable implements Runnable {
	final CatchErrLayout owner;
	
	CatchErrAutoLoadRunnable(CatchErrLayout layout) {
		owner = layout;
	}

	@Override
	public final void run() {
		if(owner.reFreshAbleView instanceof LoadMoreAble){
            // When every row fits on one screen, there is no bottom to scroll to, so load more at
            // once if canMore allows it.
            if(!((LoadMoreAble)owner.reFreshAbleView).canAlldataFullScreen()){
                if(owner.canMore){
                 ((LoadMoreAble)owner.reFreshAbleView).autoLoadMore();
                }else {
                    if(owner.isCanRefresh) {
                        owner.mPtrFrame.setEnabled(true);
                    }
                }
            }else {
                // When the rows overflow the screen, auto-load only if the view already sits at
                // its bottom and canMore holds. Otherwise re-enable the refresh frame when
                // isCanRefresh is set.
                if(((LoadMoreAble)owner.reFreshAbleView).onTheLastBottom() &&  owner.canMore) {
                    ((LoadMoreAble) owner.reFreshAbleView).autoLoadMore();
                }else {
                    if(owner.isCanRefresh) {
                        owner.mPtrFrame.setEnabled(true);
                    }
                }
            }


		}
	}
}
