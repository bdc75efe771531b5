/*
 * A ViewPager that gives up interception for drags that move more vertically than horizontally, so
 * vertical gestures stay with its children. It remembers where the gesture went down and compares
 * later movement against that point.
 */
package com.selronia.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchViewPager extends ViewPager {

    private float mPreX;

    private float mPreY;

    public TouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Adds nothing to the base dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The anchor point for every later move in this gesture.
            mPreX = event.getX();
            mPreY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Measured from the down point, not from the previous move. For example, a drag to dx
            // 10, dy 30 returns false here, while dx 30, dy 10 falls through to the normal
            // ViewPager logic.
            float dx = Math.abs(event.getX() - mPreX);
            // mostly vertical moves are left to the children
            if (Math.abs(event.getY() - mPreY) > dx) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
