/*
 * Keeps the id of one selected image and, on click, passes that id to the activity's removeImage
 * so that image is dropped.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 删除已选择的图片
 */
final class FeedbackMainItemClickListener implements View.OnClickListener {

    final FeedbackMainActivity activity;
    private long itemId;

    public FeedbackMainItemClickListener(FeedbackMainActivity mainActivity, long id) {
        this.activity = mainActivity;
        this.itemId = id;
    }

    @Override
    public final void onClick(View v) {
        FeedbackMainActivity.removeImage(activity, itemId);
    }
}
