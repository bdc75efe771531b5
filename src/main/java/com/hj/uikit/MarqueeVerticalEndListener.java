/*
 * After a vertical scroll ends, advances the marquee's item index by one, puts currentY back at
 * yStartPos for the next item and clears the vertical flag before redrawing.
 */
package com.hj.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MarqueeVerticalEndListener extends AnimatorListenerAdapter
{
    final MarqueeTextView marqueeView;
    
    MarqueeVerticalEndListener(MarqueeTextView marqueeView)
    {
        this.marqueeView = marqueeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) 
    {
        super.onAnimationEnd(animation);
        // The index is only incremented here; this listener applies no bound to it.
        marqueeView.currnetIndex++;
        marqueeView.currentY = marqueeView.yStartPos;
        marqueeView.isVerticalRunning = false;
        marqueeView.postInvalidate();
    }
}
