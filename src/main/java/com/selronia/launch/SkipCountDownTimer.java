/*
 * Runs the three-second skip countdown that starts once an ad image appears, updating the skip
 * label and closing LaunchActivity when it ends.
 */
package com.selronia.launch;

import android.os.CountDownTimer;
import android.os.Handler;

final class SkipCountDownTimer extends CountDownTimer {

    final LaunchActivity activity;

    public SkipCountDownTimer(LaunchActivity activity) {
        super(3000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Adds 1 so that 2999 ms left shows 3. At 2, a runnable is posted to show 1 a second
        // later, because that tick may not arrive.
        int second = (int) (millisUntilFinished / 1000 + 1);
        if (second == 2) {
            new Handler().postDelayed(new SkipTextRunnable(this), 1000);
        }
        if (activity.skipView != null) {
            activity.skipView.setText(second + "跳过");
        }
    }

    @Override
    public final void onFinish() {
        activity.finish();
    }
}
