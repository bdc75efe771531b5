/*
 * Sets the skip label to 1 one second after the countdown showed 2, provided the activity still
 * has its skip view.
 */
package com.selronia.launch;

final class SkipTextRunnable implements Runnable {

    final SkipCountDownTimer timer;

    SkipTextRunnable(SkipCountDownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (timer.activity.skipView != null) {
            timer.activity.skipView.setText("1跳过");
        }
    }
}
