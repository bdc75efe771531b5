/*
 * Slides the marquee text upward by up to one view height: currentY is yStartPos minus the
 * animated fraction times viewHeight, so with yStartPos 40 and viewHeight 60, value 1 gives -20.
 */
package com.hj.uikit;

import android.animation.ValueAnimator;

final class MarqueeVerticalUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final MarqueeTextView marqueeView;
    
    MarqueeVerticalUpdateListener(MarqueeTextView marqueeView)
    {
        this.marqueeView = marqueeView;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        float currentValue = (Float) animation.getAnimatedValue();
        marqueeView.currentY = (int) (marqueeView.yStartPos - 1.00f * currentValue * marqueeView.viewHeight);
        marqueeView.postInvalidate();
    }
}
