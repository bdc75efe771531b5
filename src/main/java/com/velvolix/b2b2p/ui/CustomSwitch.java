/*
 * An ImageButton used as an on/off switch that shows the open or closed image for its state. Each
 * click flips the state through setIsCheced with notify true. Code calls choose notify themselves.
 * The CheckedListener is called on every setIsCheced, and the notify flag is only passed on, for
 * the listener to act on.
 */
package com.velvolix.b2b2p.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.velvolix.b2b2p.R;

/**
 * 自定义Switch组件
 *
 */
public class CustomSwitch extends ImageButton implements View.OnClickListener {
    /**
     * 是否被选中
     */
    private boolean checked = false;
    /**
     * 选中时变更的监听
     */
    private CheckedListener checkedListener;

    public CustomSwitch(Context context) {
        super(context);
        init(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);
        // No listener exists during construction, so this first call reports nothing.
        setIsCheced(false, false);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean checked = !this.checked;
        setIsCheced(checked, true);
    }

    /**
     * Setting the current state again still redraws and still calls the listener.
     */
    public void setIsCheced(boolean checked, boolean notify) {
        this.checked = checked;
        if (checked) {
            setImageResource(R.drawable.switch_open);
        } else {
            setImageResource(R.drawable.switch_close);
        }
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(checked, notify);
        }
    }

    public void setOnGetCheckedListener(CheckedListener listener) {
        this.checkedListener = listener;
    }
}
