package com.lzy.okgo.b;

import okhttp3.Response;

/**
 * Stand-in for OkGo's StringCallback (OkGo is not served): the response body as text.
 */
public abstract class f extends a<String> {

    @Override
    public String a(Response response) throws Exception {
        return com.lzy.okgo.c.d.a().a(response);
    }
}
