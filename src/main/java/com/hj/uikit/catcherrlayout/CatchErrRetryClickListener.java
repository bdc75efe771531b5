/*
 * Retry click handler for CatchErrLayout. When no refresh runs, refreshMode is nonzero and
 * refreshing is allowed, it reloads silently via refresh() or through the first-loading view.
 */
package com.hj.uikit.catcherrlayout;

import android.view.View;

final class CatchErrRetryClickListener implements View.OnClickListener {
	final CatchErrLayout owner;
	
	CatchErrRetryClickListener(CatchErrLayout layout) {
		owner = layout;
	}

	@Override
	public final void onClick(View v) {
		if(owner.isRefresh) {
			return;
		}
		if(owner.refreshMode != 0){
			if(owner.isCanRefresh){
				if(owner.refreshWitoutUi) {
					owner.refresh();
				}else{
					owner.firstLoadingView(null);
				}
			}
			
		}
	}
}
