/*
 * Watches the feedback text field and, after each edit, tells the activity how many of 200
 * characters are left; the before-change and on-change hooks do nothing.
 */
package com.welvalor.sdk.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 文本变化监听器
 */
final class CharCountWatcher implements TextWatcher {
    final FeedbackMainActivity activity;

    CharCountWatcher(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // 剩余可输入的字数，上限为200
        int remain;
        if (!TextUtils.isEmpty(editable)) {
            // For example, 150 characters give 50, and text longer than 200 characters gives a
            // negative count.
            remain = 200 - editable.length();
        } else {
            remain = 200;
        }
        FeedbackMainActivity.updateTipsCount(activity, remain);
    }
}
