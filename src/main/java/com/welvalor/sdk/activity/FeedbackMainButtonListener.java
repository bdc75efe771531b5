package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 加号的点击监听器：打开图片选择
 */
final class FeedbackMainButtonListener implements View.OnClickListener {

    final FeedbackMainActivity activity;

    FeedbackMainButtonListener(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Any click on the bound view opens the image picker through the activity.
     */
    @Override
    public final void onClick(View v) {
        activity.openImageSelector();
    }
}
