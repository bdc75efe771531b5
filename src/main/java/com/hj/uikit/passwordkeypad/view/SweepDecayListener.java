/*
 * Stores each animated value as sweepAngle and subtracts it from incrementAngele, so the offset
 * accumulates (values 10 then 8 lower it by 18), then redraws the bar.
 */
package com.hj.uikit.passwordkeypad.view;

import android.animation.ValueAnimator;

final class SweepDecayListener implements ValueAnimator.AnimatorUpdateListener {
    final MDProgressBar bar;

    SweepDecayListener(MDProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.bar.sweepAngle = ((Float) animation.getAnimatedValue()).floatValue();
        this.bar.incrementAngele -= this.bar.sweepAngle;
        this.bar.invalidate();
    }
}
