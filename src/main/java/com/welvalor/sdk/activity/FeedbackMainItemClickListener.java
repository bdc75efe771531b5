package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 查看详细信息
 */
final class FeedbackMainItemClickListener implements View.OnClickListener {

    final FeedbackMainActivity activity;
    /**
     * Fixed at construction, so each list row needs its own listener instance.
     */
    private long itemId;

    public FeedbackMainItemClickListener(FeedbackMainActivity mainActivity, long id) {
        this.activity = mainActivity;
        this.itemId = id;
    }

    @Override
    public final void onClick(View v) {
        activity.openFeedbackItemActivity(itemId);
    }
}
