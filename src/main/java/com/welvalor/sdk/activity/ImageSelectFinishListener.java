/*
 * Closes the image select activity by calling finish on it whenever the bound view is clicked.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 点击后关闭页面的监听器。
 */
final class ImageSelectFinishListener implements View.OnClickListener {

    final ImageSelectActivity activity;

    ImageSelectFinishListener(ImageSelectActivity imageSelectActivity) {
        this.activity = imageSelectActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
