/*
 * Reports each image upload's result to the activity through onImageUploaded and always passes the
 * request id on unchanged. A null image id stands for any failure: a network error, a response
 * that does not parse, or a rejected upload.
 */
package com.welvalor.sdk.activity;

import com.welvalor.sdk.model.UploadResponse;
import com.welvalor.sdk.volley.RequestCallback;

/**
 * 上传请求的回调
 */
final class FeedbackMainUploadCallback implements RequestCallback {

    final FeedbackMainActivity activity;

    FeedbackMainUploadCallback(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onFailure(long requestId) {
        FeedbackMainActivity.onImageUploaded(activity, requestId, null);
    }

    @Override
    public final void onSuccess(String result, long requestId) {
        // 解析返回结果
        UploadResponse response = UploadResponse.parse(result);
        if (null != response && response.isSuccess()) {
            // The numeric image id is passed as text, so an id of 42 reaches the activity as "42".
            String imageId = String.valueOf(response.getImgId());
            FeedbackMainActivity.onImageUploaded(activity, requestId, imageId);
        } else {
            FeedbackMainActivity.onImageUploaded(activity, requestId, null);
        }
    }
}
