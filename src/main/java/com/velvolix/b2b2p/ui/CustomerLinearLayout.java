/*
 * A LinearLayout whose layout and measure overrides only call super, so it lays out exactly like
 * LinearLayout. Both constructors take an AttributeSet, so it is meant to be inflated from XML.
 */
package com.velvolix.b2b2p.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomerLinearLayout extends LinearLayout {

    public CustomerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
