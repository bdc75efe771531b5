package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 开始上传的点击监听器
 */
final class FeedbackMainButtonListener implements View.OnClickListener {

    final FeedbackMainActivity activity;

    FeedbackMainButtonListener(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Any click on the bound view starts the upload through the activity.
     */
    @Override
    public final void onClick(View v) {
        activity.startUpload();
    }
}
