package com.welvalor.sdk.activity;

import com.welvalor.sdk.model.FeedbackListResult;
import com.welvalor.sdk.volley.RequestCallback;

/**
 * 列表请求的回调
 */
final class FeedbackMainResultCallback implements RequestCallback {

    final FeedbackMainActivity activity;

    FeedbackMainResultCallback(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Only request id 4097 is handled here; other ids are ignored. A failure stops refreshing but
     * passes nothing to showLoadResult.
     */
    @Override
    public final void onFailure(long requestId) {
        // 列表有请求失败了
        if (4097L == requestId) {
            // 停止刷新
            activity.dropDownListView.stopRefresh();
        }
    }

    @Override
    public final void onSuccess(String result, long requestId) {
        // 列表请求的回调
        if (4097L == requestId) {
            // 隐藏下拉刷新视图
            activity.dropDownListView.stopRefresh();
            // 处理加载数据的结果
            FeedbackListResult ret = FeedbackListResult.parse(result);
            FeedbackMainActivity.showLoadResult(activity, ret);
        }
    }
}
