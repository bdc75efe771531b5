/*
 * Receives request start, a parsed result or an error message, and finish.
 */
package com.selronia.common.network;

public interface ResultCallback<T> {
    void onStart();

    void onSuccess(T data);

    void onError(String message);

    void onFinish();
}
