package com.welvalor.sdk.volley.b;

/**
 * 网络请求的回调，在主线程调用
 */
public interface h {
    /**
     * 请求失败
     */
    void a(long requestId);

    /**
     * 请求成功，result为应答正文
     */
    void a(String result, long requestId);
}
