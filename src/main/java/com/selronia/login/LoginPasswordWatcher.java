/*
 * Keeps the login screen's password field helpers current. Each text change toggles the password
 * clear icon and asks the activity to re-evaluate the sign-in button.
 */
package com.selronia.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged fires for deletions too, so clearing the field hides the icon at once.
        activity.passwordClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        activity.updateSignInButton();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
