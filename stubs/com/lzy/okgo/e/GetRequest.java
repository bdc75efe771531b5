package com.lzy.okgo.e;

import com.lzy.okgo.model.HttpHeaders;

import okhttp3.Request;

/**
 * Stand-in for OkGo's GetRequest (OkGo is not served): parameters go into the URL query.
 */
public final class GetRequest extends b<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(HttpHeaders headers) {
        String fullUrl = params.isEmpty() ? url : com.lzy.okgo.f.a.a(url, params);
        return com.lzy.okgo.f.a.a(headers).tag(tag).url(fullUrl).get().build();
    }
}
