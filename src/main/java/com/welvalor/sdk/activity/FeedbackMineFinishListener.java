/*
 * Closes the mine feedback activity by calling finish on it whenever the bound view is clicked.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 点击后关闭页面的监听器
 */
final class FeedbackMineFinishListener implements View.OnClickListener {

    final FeedbackMineActivity activity;

    FeedbackMineFinishListener(FeedbackMineActivity mineActivity) {
        this.activity = mineActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
