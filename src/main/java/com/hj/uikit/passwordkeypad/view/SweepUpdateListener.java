/*
 * Feeds each animated Float value into the progress bar's sweepAngle and invalidates the bar, so
 * it is redrawn with the new sweep.
 */
package com.hj.uikit.passwordkeypad.view;

import android.animation.ValueAnimator;

final class SweepUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final MDProgressBar bar;
    SweepUpdateListener(MDProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.bar.sweepAngle = ((Float) animation.getAnimatedValue()).floatValue();
        this.bar.invalidate();
    }
}
