package com.lzy.okgo.e;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Stand-in for OkGo's BaseRequest (OkGo is not served): URL, parameters and tag of one request;
 * the headers are OkGo's common headers as they stand when the request is executed.
 */
@SuppressWarnings("unchecked")
public abstract class b<R extends b> {

    protected final String url;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected Object tag;

    protected b(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Adds a parameter; a null key or value is skipped. With isReplace false the value is added
     * beside earlier ones under the same key; by default it replaces them.
     */
    public R a(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = params.get(key);
            if (values == null || isReplace.length == 0 || isReplace[0]) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R a(String key, int value, boolean... isReplace) {
        return a(key, String.valueOf(value), isReplace);
    }

    public R a(String key, long value, boolean... isReplace) {
        return a(key, String.valueOf(value), isReplace);
    }

    /** The tag that OkHttp calls carry, for cancelling by tag. */
    public R a(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Executes the request asynchronously; see com.lzy.okgo.b.a for the callback order. */
    public <T> void a(com.lzy.okgo.b.a<T> callback) {
        OkGo.getInstance().execute(this, callback);
    }

    /** Builds the OkHttp request with the given headers. */
    public abstract Request generateRequest(HttpHeaders headers);
}
