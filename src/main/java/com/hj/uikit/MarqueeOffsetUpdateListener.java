/*
 * Scrolls the marquee text left from xStartPos by the animated fraction of xOffset: with xStartPos
 * 300, xOffset 200 and value 0.25, currnetX becomes 250. A redraw is requested on every frame.
 */
package com.hj.uikit;

import android.animation.ValueAnimator;

final class MarqueeOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final MarqueeTextView marqueeView;
    
    MarqueeOffsetUpdateListener(MarqueeTextView marqueeView)
    {
        this.marqueeView = marqueeView;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        float currentValue = (Float) animation.getAnimatedValue();
        marqueeView.currnetX = (int) (marqueeView.xStartPos - 1.00f * currentValue * marqueeView.xOffset);
        marqueeView.postInvalidate();
    }
}
