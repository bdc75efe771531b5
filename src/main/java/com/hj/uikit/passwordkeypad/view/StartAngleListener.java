/*
 * Copies each animated Float value into the progress bar's startAngle; it never calls invalidate
 * itself.
 */
package com.hj.uikit.passwordkeypad.view;

import android.animation.ValueAnimator;

final class StartAngleListener implements ValueAnimator.AnimatorUpdateListener {
    final MDProgressBar bar;

    StartAngleListener(MDProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.bar.startAngle = ((Float) animation.getAnimatedValue()).floatValue();
    }
}
