/*
 * Moves the marquee text left as the animation runs: currnetX is the negated product of the
 * animated fraction and xOffset, truncated toward zero, so value 0.5 with xOffset 201 gives -100.
 */
package com.hj.uikit;

import android.animation.ValueAnimator;

final class MarqueeHorizontalUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final MarqueeTextView marqueeView;
    
    MarqueeHorizontalUpdateListener(MarqueeTextView marqueeView)
    {
        this.marqueeView = marqueeView;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator must produce Float values; any other type fails this cast.
        float currentValue = (Float) animation.getAnimatedValue();
        marqueeView.currnetX = (int) (-1 * currentValue * marqueeView.xOffset);
        marqueeView.postInvalidate();
    }
}
