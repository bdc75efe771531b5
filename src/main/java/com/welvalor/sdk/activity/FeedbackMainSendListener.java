/*
 * Passes every click to FeedbackMainActivity.openMineActivity with the activity as its argument;
 * the clicked view itself is not used.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 打开我的反馈页面的点击监听器
 */
final class FeedbackMainSendListener implements View.OnClickListener {

    final FeedbackMainActivity activity;

    FeedbackMainSendListener(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        FeedbackMainActivity.openMineActivity(activity);
    }
}
