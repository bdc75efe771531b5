package com.lzy.okgo.b;

import okhttp3.Response;

/**
 * Stand-in for OkGo's base callback (OkGo is not served). The request calls, in order:
 * a(request) before the call, then a(T) on success or a(Exception, String, String) on error,
 * then always a(T, Exception); all on the main thread. a(Response) converts the response on the
 * worker thread.
 */
public abstract class a<T> {

    /** Converts the response, on the worker thread. */
    public abstract T a(Response response) throws Exception;

    /** Success. */
    public abstract void a(T t);

    /** Before the call is made. */
    public void a(com.lzy.okgo.e.b request) {
    }

    /** After success or error; t is null after an error. */
    public void a(T t, Exception e) {
    }

    /** Error, with a code and a message for the user. */
    public void a(Exception e, String code, String desc) {
    }
}
