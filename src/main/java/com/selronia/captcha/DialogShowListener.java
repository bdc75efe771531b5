/*
 * When the dialog shows, posts a DelayedFocusTask to run 150 ms later on the looper of the thread
 * delivering onShow.
 */
package com.selronia.captcha;

import android.content.DialogInterface;
import android.os.Handler;

final class DialogShowListener implements DialogInterface.OnShowListener {
	final ImageCodeDialog owner;
	
	DialogShowListener(ImageCodeDialog imageCodeDialog) {
		owner = imageCodeDialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		new Handler().postDelayed(new DelayedFocusTask(this), 150);
	}
}
