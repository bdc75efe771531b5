/*
 * Callback for a request's lifecycle: start, typed result, failure, completion.
 */
package com.nortarel.upgrade.util;

/**
 * 请求回调：开始、结果、失败、结束
 */
public interface RequestCallback<T> {
    void onStart();

    void onResult(T result);

    void onFailure();

    void onComplete();
}
