/*
 * On click, copies the activity's qqNumber to the clipboard and shows a toast, but only when the
 * clipboard does not already contain the activity's contactInfo; otherwise the click has no
 * visible effect.
 */
package com.welvalor.sdk.activity;

import android.view.View;

import com.welvalor.sdk.R;
import com.welvalor.sdk.util.CommonUtils;

/**
 * 点击检测复制剪切板的监听
 */
final class ClipboardFallbackListener implements View.OnClickListener {

    final FeedbackMainActivity activity;

    ClipboardFallbackListener(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        if (!CommonUtils.clipboardContains(activity, activity.contactInfo)) {
            // 复制QQ号到剪切板
            CommonUtils.copyToClipboard(activity, activity.qqNumber);
            activity.showToast(activity.getString(R.string.feedback_clipboard_text));
        }
    }
}
