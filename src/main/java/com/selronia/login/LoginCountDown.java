/*
 * Ties the shared send-code countdown to the login screen. The base class's finish handling runs
 * first, and then LoginActivity.onCountdownFinished is called.
 */
package com.selronia.login;

import android.widget.TextView;

import com.selronia.common.timer.SendCodeTimer;

final class LoginCountDown extends SendCodeTimer {
    final LoginActivity activity;

    LoginCountDown(LoginActivity activity, TextView textView) {
        super(textView);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.onCountdownFinished();
    }
}
