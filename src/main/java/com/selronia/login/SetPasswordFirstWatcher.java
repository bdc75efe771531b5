/*
 * Keeps the first password field's helpers current. Each change toggles that field's clear icon
 * and asks the activity to recompute the OK button's background from both passwords.
 */
package com.selronia.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SetPasswordFirstWatcher implements TextWatcher {
    final SetPasswordActivity activity;

    SetPasswordFirstWatcher(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon is hidden only for empty text, so it appears with the first typed character.
        activity.firstClearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        activity.updateOkButton();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
