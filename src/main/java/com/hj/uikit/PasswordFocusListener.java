/*
 * Relays focus changes of PasswordEditText's inner field to the listener stored in
 * focusChangeListener, passing the view and flag unchanged; with no listener set, the change is
 * dropped.
 */
package com.hj.uikit;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener
{
    final PasswordEditText passwordEditText;
    
    PasswordFocusListener(PasswordEditText passwordEditText)
    {
        this.passwordEditText = passwordEditText;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (passwordEditText.focusChangeListener != null)
        {
            passwordEditText.focusChangeListener.onFocusChange(v, hasFocus);
        }
    }
}
