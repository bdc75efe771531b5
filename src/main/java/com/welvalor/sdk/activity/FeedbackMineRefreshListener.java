/*
 * On click, first puts the activity's list into its refreshing state and then asks the activity to
 * load new data.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 刷新监听器
 */
final class FeedbackMineRefreshListener implements View.OnClickListener {

    final FeedbackMineActivity activity;

    FeedbackMineRefreshListener(FeedbackMineActivity mineActivity) {
        this.activity = mineActivity;
    }

    @Override
    public final void onClick(View v) {
        // 下拉刷新
        activity.listView.refresh();
        // 加载新的数据
        activity.loadMoreData();
    }
}
