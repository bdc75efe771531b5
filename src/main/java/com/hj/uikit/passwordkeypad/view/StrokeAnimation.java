/*
 * Animates a two-phase stroke on an MDProgressBar, and each frame invalidates the bar. The first
 * half grows one segment down-right from (startX1, startY1). The second half grows a second
 * segment up-right from that end. isAnimationOverHalf tells the drawing code which phase applies.
 */
package com.hj.uikit.passwordkeypad.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class StrokeAnimation extends Animation {
    final MDProgressBar bar;

    StrokeAnimation(MDProgressBar bar) {
        this.bar = bar;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime <= 0.5f) {
            // With mRadius 60, the first segment reaches an offset of 20 on both axes at t 0.5.
            this.bar.stopX1 = this.bar.startX1 + (((this.bar.mRadius / 3.0f) * interpolatedTime) * 2.0f);
            this.bar.stopY1 = this.bar.startY1 + (((this.bar.mRadius / 3.0f) * interpolatedTime) * 2.0f);
            this.bar.isAnimationOverHalf = false;
        } else {
            // With mRadius 60, the second segment reaches an offset of 40 at t 1.
            this.bar.stopX2 = this.bar.stopX1 + ((interpolatedTime - 0.5f) * 2.0f) * (this.bar.mRadius - 20.0f);
            this.bar.stopY2 = this.bar.stopY1 - ((interpolatedTime - 0.5f) * 2.0f) * (this.bar.mRadius - 20.0f);
            this.bar.isAnimationOverHalf = true;
        }
        this.bar.invalidate();
    }
}
