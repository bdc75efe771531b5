package com.lzy.okgo.b;

/**
 * Stand-in for OkGo's global error reporter (OkGo is not served). Set with OkGo.a(d); called on
 * the worker thread for failed calls with errType 10 (I/O failure), 11 (conversion failure) or
 * 20 (HTTP status not 2xx).
 */
public interface d {

    void a(String url, int errType, Exception e, String rawMsg, long elapsedMillis);
}
