/*
 * Starts the next vertical switch on the MarqueeTextView each time the animation it listens to
 * ends, chaining one switch to the next through startVerticalSwitch.
 */
package com.hj.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MarqueeSwitchEndListener extends AnimatorListenerAdapter
{
    final MarqueeTextView marqueeView;
    
    MarqueeSwitchEndListener(MarqueeTextView marqueeView)
    {
        this.marqueeView = marqueeView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) 
    {
        super.onAnimationEnd(animation);
        marqueeView.startVerticalSwitch();
    }
}
