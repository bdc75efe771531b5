/*
 * CountDownTimer that drives a VerificationCodeView: each tick shows the remaining whole seconds
 * in the disabled style, and the finish restores the enabled text and color. The duration argument
 * is in seconds and is converted to milliseconds.
 */
package com.hj.uikit;

import android.os.CountDownTimer;
import android.text.Html;

final class VerificationCountTimer extends CountDownTimer
{
    final VerificationCodeView verificationCodeView;
    
    public VerificationCountTimer(VerificationCodeView verificationCodeView, long millisInFuture, long countDownInterval) 
    {
        // e.g. 60 seconds becomes 60,000 ms.
        super(millisInFuture * 1000, countDownInterval);
        this.verificationCodeView = verificationCodeView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onTick(long millisUntilFinished)
    {
        // Integer division floors the remaining time: 59,400 ms shows 59, and under 1,000 ms
        // already switches to the enabled state before onFinish.
        if (millisUntilFinished / 1000 == 0)
        {
            verificationCodeView.setEnabled(true);
            verificationCodeView.setText(verificationCodeView.enableStr);
            verificationCodeView.setTextColor(verificationCodeView.getColor(verificationCodeView.enableColor));
        }
        else
        {
            verificationCodeView.setEnabled(false);
            // The formatted text is parsed as HTML, so disableStr may carry markup.
            verificationCodeView.setText(Html.fromHtml(String.format(verificationCodeView.disableStr, millisUntilFinished / 1000)));
            verificationCodeView.setTextColor(verificationCodeView.getColor(verificationCodeView.disableColor));
        }
    }

    @Override
    public final void onFinish()
    {
        verificationCodeView.setEnabled(true);
        verificationCodeView.setText(verificationCodeView.enableStr);
        verificationCodeView.setTextColor(verificationCodeView.getColor(verificationCodeView.enableColor));
    }
}
