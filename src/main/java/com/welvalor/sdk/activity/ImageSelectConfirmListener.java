/*
 * On confirm, returns the selected items to the caller under the "select_result" extra with
 * RESULT_OK, or returns RESULT_CANCELED with no data when nothing is selected. Either way the
 * picker then finishes, and setResult must come before that finish for the caller to receive the
 * result.
 */
package com.welvalor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 确认按钮监听器。
 */
final class ImageSelectConfirmListener implements View.OnClickListener {

    final ImageSelectActivity activity;

    ImageSelectConfirmListener(ImageSelectActivity imageSelectActivity) {
        this.activity = imageSelectActivity;
    }

    @Override
    public final void onClick(View v) {
        if (null != activity.selectedItems && activity.selectedItems.size() > 0) {
            Intent intent = new Intent();
            // 将选择的图片添加到Intent中
            intent.putParcelableArrayListExtra("select_result", activity.selectedItems);
            // 设置成功结果，返回数据
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
        }
        // 结束当前Activity
        activity.finish();
    }
}
