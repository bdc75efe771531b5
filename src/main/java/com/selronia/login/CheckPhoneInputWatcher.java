/*
 * Reacts to every edit of the phone field on the phone-check screen. It toggles the field's clear
 * icon, then refreshes the send-code button and then the next button, in that order.
 */
package com.selronia.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class CheckPhoneInputWatcher implements TextWatcher {
    final CheckPhoneActivity activity;

    CheckPhoneInputWatcher(CheckPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon is hidden only when the field is fully empty; a single character is enough to
        // show it again.
        activity.phoneClear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        activity.updateSmsCodeButton();
        activity.updateNextButton();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
