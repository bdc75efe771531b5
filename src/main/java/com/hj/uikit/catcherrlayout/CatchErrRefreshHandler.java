/*
 * Pull-to-refresh handler for the PtrFrameLayout library. It starts an owner refresh when a pull
 * begins, and lets a pull start only while the refreshable view is scrolled to its very top.
 */
package com.hj.uikit.catcherrlayout;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class CatchErrRefreshHandler implements PtrHandler {
	final CatchErrLayout owner;

	CatchErrRefreshHandler(CatchErrLayout layout) {
		owner = layout;
	}

	@Override
	public final void onRefreshBegin(PtrFrameLayout frame) {
            // Ignored while a refresh or load-more is already running, so the two never overlap
            // through this path.
            if ((!owner.isRefresh) && (!owner.isLoadMore)) {
                owner.refresh();
            }
	}

	@Override
	public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            boolean canRefresh ;
            View refreshAbleView = owner.reFreshAbleView;
            // canScrollVertically only exists from Ice Cream Sandwich on, so older platforms
            // detect the top by hand. A list is at the top when it is empty, or when position 0 is
            // first and its top is not above the padding.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (refreshAbleView instanceof AbsListView) {
                    AbsListView absListView = (AbsListView) refreshAbleView;
                    canRefresh = !(absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop()));
                } else {
                    // Any other view counts as at the top when its scrollY is 0.
                    canRefresh = ! (refreshAbleView.getScrollY() > 0);
                }
            }else {
               // canScrollVertically(-1) is false exactly when the view cannot scroll further up.
               canRefresh = !refreshAbleView.canScrollVertically(-1);
            }
            return canRefresh;
	}
}
