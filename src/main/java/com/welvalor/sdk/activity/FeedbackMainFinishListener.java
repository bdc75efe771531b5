/*
 * Closes the feedback main activity by calling finish on it whenever the bound view is clicked.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 点击后关闭页面的监听器
 */
final class FeedbackMainFinishListener implements View.OnClickListener {

    final FeedbackMainActivity activity;

    FeedbackMainFinishListener(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
