package com.welvalor.sdk.activity;

import com.welvalor.sdk.model.FeedbackListResult;
import com.welvalor.sdk.volley.RequestCallback;

/**
 * 请求回调
 */
final class FeedbackMineCallback implements RequestCallback {
    final FeedbackMineActivity activity;

    FeedbackMineCallback(FeedbackMineActivity mineActivity) {
        this.activity = mineActivity;
    }

    /**
     * Only request id 8194 is handled. A failure passes null to onLoadResult, so that method
     * also sees failed loads.
     */
    @Override
    public final void onFailure(long requestId) {
        // 请求失败
        if (8194L == requestId) {
            // 停止刷新
            activity.listView.stopRefresh();
            // 处理加载数据的结果
            FeedbackMineActivity.onLoadResult(activity, null);
        }
    }

    @Override
    public final void onSuccess(String result, long requestId) {
        // 列表请求的回调
        if (8194L == requestId) {
            // 隐藏下拉刷新视图
            activity.listView.stopRefresh();
            // 处理加载数据的结果
            FeedbackListResult ret = FeedbackListResult.parse(result);
            FeedbackMineActivity.onLoadResult(activity, ret);
        }
    }
}
