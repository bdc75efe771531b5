/*
 * Reacts to edits of the login phone field. It toggles the phone clear icon and refreshes the
 * send-code button and the sign-in button, because both are re-evaluated from the current form
 * state.
 */
package com.selronia.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class LoginPhoneWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPhoneWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty CharSequence hides the icon; any text, even one digit, shows it.
        activity.phoneClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        activity.updateSmsCodeButton();
        activity.updateSignInButton();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
