/*
 * Progress bar that always spins, because every constructor, including XML inflation, forces
 * indeterminate mode.
 */
package com.hj.uikit.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈控件
 */
public class LoadingWheel extends ProgressBar {

    public LoadingWheel(Context context) {
        super(context);
        // Set after super, so it overrides any indeterminate value from XML or the style.
        setIndeterminate(true);
    }

    public LoadingWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public LoadingWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
