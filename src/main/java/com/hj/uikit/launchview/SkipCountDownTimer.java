/*
 * Countdown that relabels the skip button once a second; on finish it goes through
 * FlxView.stopCountDownTimer, which cancels it and clears the view's timer field.
 */
package com.hj.uikit.launchview;

import android.os.CountDownTimer;

import com.hj.uikit.R;
import com.hj.uikit.launchview.listener.FlxViewListener;

/**
 * skip计时
 */
final class SkipCountDownTimer extends CountDownTimer {
    final FlxView view;

    SkipCountDownTimer(FlxView view, long millisInFuture) {
        super(millisInFuture, 1000);
        this.view = view;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Example: with 3150 ms left the label shows 3, because the division truncates.
        view.tv_skip.setText(view.getContext()
                .getString(R.string.hjview_flx_launch_skip_text, String.valueOf(millisUntilFinished / 1000)));
    }

    @Override
    public final void onFinish() {
        if (view.flxlistener != null) {
            FlxViewListener listener = view.flxlistener;
        }
        view.stopCountDownTimer();
    }
}
