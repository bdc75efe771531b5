package com.lzy.okgo.b;

/**
 * Stand-in for OkGo's global response checker (OkGo is not served). Set with OkGo.a(c); each
 * converted response goes through it on the main thread instead of straight to the callback's
 * success method.
 */
public interface c {

    /**
     * @param callback the request's callback
     * @param data the converted response
     * @param url the request URL
     * @param startNanos System.nanoTime() when the call was started
     */
    <T> void a(a<T> callback, T data, String url, long startNanos);
}
