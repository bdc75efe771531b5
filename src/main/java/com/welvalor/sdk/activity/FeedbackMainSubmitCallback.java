/*
 * Turns the result of the feedback submit request into a call to the activity's onCommitSuccess or
 * onCommitFailed. The request id is not checked, so any request that reports to this callback is
 * treated as the submit.
 */
package com.welvalor.sdk.activity;

import com.welvalor.sdk.model.UploadResponse;
import com.welvalor.sdk.volley.RequestCallback;

/**
 * 提交请求的回调
 */
final class FeedbackMainSubmitCallback implements RequestCallback {

    final FeedbackMainActivity activity;

    FeedbackMainSubmitCallback(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFailure(long requestId) {
        FeedbackMainActivity.onCommitFailed(activity, null);
    }

    @Override
    public final void onSuccess(String result, long requestId) {
        // 解析返回结果
        UploadResponse response = UploadResponse.parse(result);
        // A result that does not parse counts as a failure with a null message, the same as a
        // network failure.
        if (null != response && response.isSuccess()) {
            FeedbackMainActivity.onCommitSuccess(activity);
        } else {
            FeedbackMainActivity.onCommitFailed(activity, null == response ? null : response.getMessage());
        }
    }
}
