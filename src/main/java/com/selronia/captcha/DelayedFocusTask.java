/*
 * Runs after DialogShowListener's delay. It focuses the dialog's code input and calls
 * toggleSoftInput, which flips the keyboard's current state rather than always opening it.
 */
package com.selronia.captcha;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class DelayedFocusTask implements Runnable {
	final DialogShowListener showListener;
	
	DelayedFocusTask(DialogShowListener listener) {
		showListener = listener;
	}
	@Override
	public void run() {
		showListener.owner.codeInput.requestFocus();

		final InputMethodManager imm = (InputMethodManager) showListener.owner.codeInput.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
