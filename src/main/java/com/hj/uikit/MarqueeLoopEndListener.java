/*
 * Chains the end of the animation it listens to into the next horizontal pass by calling
 * startHorizontalLoop on the MarqueeTextView each time that animation ends.
 */
package com.hj.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MarqueeLoopEndListener extends AnimatorListenerAdapter
{
    final MarqueeTextView marqueeView;
    
    MarqueeLoopEndListener(MarqueeTextView marqueeView)
    {
        this.marqueeView = marqueeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) 
    {
        super.onAnimationEnd(animation);
        marqueeView.startHorizontalLoop();
    }
}
