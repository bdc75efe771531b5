/*
 * Delayed step of GyListView.setLoadCompleted in mode 1. It shows the no-more-data footer only
 * when the list overflows the screen.
 */
package com.hj.uikit.catcherrlayout;

import android.view.View;

final class ShowCompleteViewRunnable implements Runnable {
	final GyListView owner;
	
	ShowCompleteViewRunnable(GyListView listView) {
		owner = listView;
	}

	@Override
	public final void run() {
		if (owner.canAlldataFullScreen()) {

			// Adds the view only if it is not already in the footer, because a view cannot be
			// added twice.
			if (owner.footerParent.indexOfChild(owner.mLoadCompleteView) < 0) {
				owner.footerParent.addView(owner.mLoadCompleteView);
			}
			owner.mLoadCompleteView.setVisibility(View.VISIBLE);
		}
	}
}
