package com.welvalor.sdk.volley;

/**
 * 网络请求的回调，在主线程调用
 */
public interface RequestCallback {
    /**
     * 请求失败
     */
    void onFailure(long requestId);

    /**
     * 请求成功，result为应答正文
     */
    void onSuccess(String result, long requestId);
}
