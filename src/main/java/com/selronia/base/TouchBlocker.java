/*
 * A touch listener kept for a BaseFragment. Because onTouch returns true, the view's own touch
 * handling and click listeners are skipped for that view.
 */
package com.selronia.base;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {
    final BaseFragment fragment;

    TouchBlocker(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    // Consumes every touch so it does not reach the views below.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
