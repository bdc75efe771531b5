/*
 * On every click, copies the activity's wechatNumber to the clipboard and then shows the clipboard
 * toast text, without checking what the clipboard already holds.
 */
package com.welvalor.sdk.activity;

import android.view.View;

import com.welvalor.sdk.R;
import com.welvalor.sdk.util.CommonUtils;

/**
 * 点击复制剪切板监听
 */
final class CopyClipboardListener implements View.OnClickListener {

    final FeedbackMainActivity activity;

    CopyClipboardListener(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        CommonUtils.copyToClipboard(activity, activity.wechatNumber);
        activity.showToast(activity.getString(R.string.feedback_clipboard_text));
    }
}
