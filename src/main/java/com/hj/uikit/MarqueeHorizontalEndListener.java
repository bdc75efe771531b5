/*
 * When the horizontal scroll animation ends, hands the MarqueeTextView over to its vertical phase:
 * clears the horizontal flag, sets the vertical flag, starts the vertical interval and requests a
 * redraw.
 */
package com.hj.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MarqueeHorizontalEndListener extends AnimatorListenerAdapter
{
    final MarqueeTextView marqueeView;
    
    MarqueeHorizontalEndListener(MarqueeTextView marqueeView)
    {
        this.marqueeView = marqueeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) 
    {
        super.onAnimationEnd(animation);
        marqueeView.isHorizontalRunning = false;
        marqueeView.isVerticalRunning = true;
        marqueeView.startVerticalInterval();
        marqueeView.postInvalidate();
    }
}
