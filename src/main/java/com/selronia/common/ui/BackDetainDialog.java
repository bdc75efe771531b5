/*
 * Shows a full-screen back-retention dialog that offers a product and counts down before opening
 * it. onCreate first checks whether the user turned the prompt off for today. If so, it closes at
 * once and finishes the host activity; otherwise it builds the countdown, shows the host's loading
 * state and requests retain products. The dialog hides itself on attach and stays invisible until
 * BackDetainLoadCallback calls show() with a non-empty list. BackDetainTimer then ticks into
 * timeText and opens the first product when it ends. Every close path here goes through
 * closeDialog, which also finishes the activity.
 */
package com.selronia.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.hj.util.DateUtils;
import com.hj.util.SpUtils;
import com.velvolix.b2b2p.R;
import com.selronia.base.BaseActivity;
import com.selronia.common.device.EventReporter;
import com.selronia.common.device.UiUtils;
import com.selronia.common.entity.ProductRetainEntity;
import com.selronia.common.network.ApiService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BackDetainDialog extends Dialog implements View.OnClickListener {

    /**
     * Timestamp string taken when the dialog is built and sent as the first argument of the
     * product request.
     */
    private final String createTime = String.valueOf(System.currentTimeMillis());
    private String source;

    /**
     * Stays null when the not-prompt branch closes the dialog, so onDetachedFromWindow must
     * null-check it.
     */
    CountDownTimer countDownTimer;

    TextView timeText;

    /**
     * Written by BackDetainLoadCallback and read by BackDetainTimer.onFinish to pick the first
     * product.
     */
    List<ProductRetainEntity> products;

    BaseActivity hostActivity;

    public BackDetainDialog(Context context) {
        super(context, R.style.full_screen_dialog);
        // Back presses and outside taps can't dismiss it, so it closes only through its buttons,
        // the load callback or the timer.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.back_detain_dialog);

        UiUtils.setWindowFullHeight(getWindow());

        findViewById(R.id.iv_close).setOnClickListener(this);

        TextView tvNotPrompt = (TextView) findViewById(R.id.tv_not_prompt);
        tvNotPrompt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvNotPrompt.setOnClickListener(this);

        timeText = (TextView) findViewById(R.id.tv_time);

        String today = DateUtils.format(new Date(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));

        // today.equalsIgnoreCase(null) is false, so a day that was never stored falls through to
        // loading the products.
        if (today.equalsIgnoreCase(SpUtils.getInstance("back_detain_sp").getString("back_detain_sp_not_prompt_date"))) {
            closeDialog();
        } else {
            // Created here but started only by the load callback, once products exist.
            countDownTimer = new BackDetainTimer(this);

            Activity activity = UiUtils.findActivity(getContext());
            if (activity instanceof BaseActivity) {
                hostActivity = (BaseActivity) activity;
                hostActivity.showLoading();
            }

            ApiService.fetchRetainProducts(createTime,
                    source,
                    new BackDetainLoadCallback(this));

        }
    }

    /**
     * Must be called before the first show, since onCreate reads source for the request.
     */
    public final void setSource(String source) {
        this.source = source;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                EventReporter.reportEvent(UiUtils.findActivity(getContext()), "zcy;fhtc;w149");
                closeDialog();
                break;

            case R.id.tv_not_prompt:
                EventReporter.reportEvent(UiUtils.findActivity(getContext()), "zcy;fhtc;w150");
                String today = DateUtils.format(new Date(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
                // Storing today's date makes the check in onCreate close the dialog at once for
                // the rest of that day.
                SpUtils.getInstance("back_detain_sp").putString("back_detain_sp_not_prompt_date", today);
                closeDialog();
                break;

            default:
                break;
        }
    }

    /**
     * Dismisses the dialog and finishes the host activity, so closing this prompt also leaves the
     * screen.
     */
    final void closeDialog() {
        dismiss();
        Activity activity = UiUtils.findActivity(getContext());
        if (null != activity) {
            activity.finish();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps the window invisible while products load.
        hide();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

}
