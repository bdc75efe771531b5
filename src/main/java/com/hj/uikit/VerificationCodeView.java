/*
 * Text view that shows a prompt and, once startTimer is called, counts down while
 * VerificationCountTimer rewrites its text, color and enabled state on each tick. The timer reads
 * the package fields disableStr, enableStr, enableColor and disableColor directly, so setter
 * changes apply from the next tick. Detaching from the window cancels and drops the timer.
 */
package com.hj.uikit;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

public class VerificationCodeView extends AppCompatTextView
{
    /**
     * Countdown length in seconds; the timer multiplies it by 1000.
     */
    private int         maxTimes           = 60;
    /**
     * Tick interval in milliseconds.
     */
    private int         sleepTimeMillis    = 1000;
    private String      initStr            = "获取验证码";
    /**
     * Padding in dp on all four sides, converted in initView.
     */
    private int         padding            = 5;
    
    private VerificationCountTimer timeCount;
    
    /**
     * Format with one %s for the remaining seconds; setDisableStr keeps this rule.
     */
    String  disableStr = "%s秒后重新获取";
    String enableStr = "重新获取";
    /**
     * These hold color resource ids, not color values; getColor resolves them.
     */
    @ColorRes int enableColor = R.color.hjview_color_VerificationCodeView_enable;
    @ColorRes int disableColor  = R.color.hjview_color_VerificationCodeView_disable;

    public VerificationCodeView(Context context)
    {
        super(context);
        initView(context, null);
    }
    
    public VerificationCodeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs);
    }
    
    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    
    private void initView(Context context, AttributeSet attrs)
    {
        this.setText(initStr);
        // The initial color is resolved now, so a later setEnableColor only shows once the
        // countdown ends.
        this.setTextColor(getColor(enableColor));
        this.setPadding(dpToPx(padding), dpToPx(padding), dpToPx(padding), dpToPx(padding));
        this.setGravity(Gravity.CENTER);
    }
    
    /**
     * Read only when a new timer is built; once one exists, startTimer reuses it, so call this
     * before the first start or after stopTimer.
     */
    public void setMaxTimes(int maxTimes)
    {
        this.maxTimes = maxTimes;
    }
    
    public void setDisableStr(String disableStr)
    {
        // Null, empty, or text without %s is ignored and the current format stays.
        if (disableStr != null && disableStr.length() != 0 && disableStr.contains("%s"))
        {
            this.disableStr = disableStr;
        }
    }
    
    public void setEnableStr(String enableStr)
    {
        this.enableStr = enableStr;
    }
    
    public void setEnableColor(int enableColor)
    {
        this.enableColor = enableColor;
    }
    
    public void setDisableColor(int disableColor)
    {
        this.disableColor = disableColor;
    }
    
    public void startTimer()
    {
        if (timeCount == null)
        {
            timeCount = new VerificationCountTimer(this, maxTimes, sleepTimeMillis);
            timeCount.start();
        }
        else
        {
            // A running timer is cancelled and restarted from its full length.
            timeCount.cancel();
            timeCount.start();
        }
    }
    
    public void stopTimer()
    {
        if (timeCount != null)
        {
            timeCount.cancel();
            timeCount = null;
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        stopTimer();
    }
    
    private String getString(int resId, Object... formatArgs)
    {
        return getResources().getString(resId, formatArgs);
    }
    
    final int getColor(@ColorRes int id)
    {
        return ContextCompat.getColor(getContext(), id);
    }
    
    private static int dpToPx(int dp)
    {
        // Uses the system display metrics and truncates: 5 dp at density 2.75 gives 13 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
