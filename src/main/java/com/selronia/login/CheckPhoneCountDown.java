/*
 * Ties the shared send-code countdown to the phone-check screen. When the timer ends, the base
 * class's finish handling runs first, and then the activity is told the countdown is over.
 */
package com.selronia.login;

import android.widget.TextView;

import com.selronia.common.timer.SendCodeTimer;

final class CheckPhoneCountDown extends SendCodeTimer {
    final CheckPhoneActivity activity;

    CheckPhoneCountDown(CheckPhoneActivity activity, TextView textView) {
        super(textView);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.onCountdownFinished();
    }
}
