/*
 * On click, first puts the activity's drop-down list into its refreshing state and then asks the
 * activity to load new data.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
 * 刷新监听器
 */
final class FeedbackMainRefreshListener implements View.OnClickListener {

    final FeedbackMainActivity activity;

    FeedbackMainRefreshListener(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        // 下拉刷新
        activity.dropDownListView.refresh();
        // 加载新的数据
        activity.loadMoreData();
    }
}
