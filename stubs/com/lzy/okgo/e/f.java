package com.lzy.okgo.e;

import com.lzy.okgo.model.HttpHeaders;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for OkGo's PostRequest (OkGo is not served). The body is the JSON given to a(String)
 * or a(JSONObject), and the parameters then go into the URL query; without JSON the parameters
 * are the form body.
 */
public final class f extends b<f> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;

    public f(String url) {
        super(url);
    }

    /** JSON body. */
    public f a(String json) {
        this.json = json;
        return this;
    }

    /** JSON body. */
    public f a(JSONObject jsonObject) {
        this.json = jsonObject.toString();
        return this;
    }

    @Override
    public Request generateRequest(HttpHeaders headers) {
        RequestBody body;
        String fullUrl = url;
        if (json != null) {
            body = RequestBody.create(JSON, json);
            if (!params.isEmpty()) {
                fullUrl = com.lzy.okgo.f.a.a(url, params);
            }
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        }
        return com.lzy.okgo.f.a.a(headers).tag(tag).url(fullUrl).post(body).build();
    }
}
