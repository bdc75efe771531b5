/*
 * At the end of the reset animation, marks the horizontal scroll as stopped, moves the horizontal
 * start position back to 0 and requests a redraw of the MarqueeTextView.
 */
package com.hj.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MarqueeResetEndListener extends AnimatorListenerAdapter
{
    final MarqueeTextView marqueeView;
    
    MarqueeResetEndListener(MarqueeTextView marqueeView)
    {
        this.marqueeView = marqueeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) 
    {
        super.onAnimationEnd(animation);
        marqueeView.isHorizontalRunning = false;
        marqueeView.xStartPos = 0;
        marqueeView.postInvalidate();
    }
}
