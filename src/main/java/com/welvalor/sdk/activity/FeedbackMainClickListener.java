package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 点击监听器。
 */
final class FeedbackMainClickListener implements View.OnClickListener {

    final FeedbackMainActivity activity;

    FeedbackMainClickListener(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Any click on the bound view hands off to the activity to commit the feedback.
     */
    @Override
    public final void onClick(View v) {
        FeedbackMainActivity.commitFeedback(activity);
    }
}
