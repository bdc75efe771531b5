/*
 * Counts down 61 seconds in one-second ticks on a TextView, keeping it disabled and grey with the
 * remaining seconds shown, then re-enables it in blue with a retry label.
 */
package com.selronia.common.timer;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * <p>Description  : 验证码计时器</p>
 */

public class SendCodeTimer extends CountDownTimer {

    private TextView textView;

    public SendCodeTimer(TextView textView) {
        super(61000, 1000);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division drops the partial second, so 59400 ms shows 59.
        textView.setText(millisUntilFinished / 1000 +"秒后重试");
        textView.setTextColor(Color.parseColor("#bbbbbb"));
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取");
        textView.setTextColor(Color.parseColor("#3097FD"));
    }
}
