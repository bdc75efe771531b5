/*
 * Gives the login screen's phone field input focus and then asks the input method manager to force
 * the soft keyboard up for that field.
 */
package com.selronia.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
    final LoginActivity activity;

    ShowKeyboardRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        View view = activity.phoneInput;
        // Both focusable flags are set before requestFocus, because requestFocus does nothing on a
        // view that cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        //获取焦点后 再弹出
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case no keyboard is shown.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}
