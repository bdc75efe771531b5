/*
 * Single-object counterpart of ListCallback: the reply is read as a string, its "body" field is
 * converted to the given class and passed to onSuccess, and the optional ResultCallback receives
 * start and finish events. Any parse exception is reported to the crash service and turned into an
 * error with code "1001" and a localized message, which reaches onError.
 */
package com.selronia.common.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hj.util.ResourceUtils;
import com.velvolix.b2b2p.R;
import com.selronia.common.device.GsonProvider;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ObjectCallback<T> extends com.lzy.okgo.b.a {
    private Class<T> clazz;
    private ResultCallback<T> callback;

    @Override
    public final Object a(Response response) throws IOException {
        com.lzy.okgo.c.d.a();
        ResponseBody body = response.body();
        String str = body.string();
        response.close();
        return str;
    }

    @Override
    public final void a(Object o) {
        String json = (String) o;
        try {
            Gson gson = GsonProvider.getGson();
            JsonObject jsonObject;
            jsonObject = gson.fromJson(json, JsonObject.class);
            JsonElement jsonElement = jsonObject.get("body");
            // A missing, null or empty body is delivered as null
            if (jsonElement == null || jsonElement instanceof JsonNull || "{}".equals(gson.toJson(jsonElement))) {
                // Subclasses must therefore handle a null result, for example for a reply of
                // {"body":{}}.
                onSuccess(null);
            } else {
                // A body that is a primitive or an array not matching the class throws and is
                // routed through the catch below.
                onSuccess(gson.fromJson(jsonElement, clazz));
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            a(e, "1001", ResourceUtils.getString(R.string.data_error));
        }
    }

    public ObjectCallback(Class<T> clazz, ResultCallback<T> callback) {
        this.clazz = clazz;
        this.callback = callback;
    }

    /**
     * Unlike ListCallback, these lifecycle overrides are not final, so a subclass that overrides
     * them without calling super skips the adapter calls.
     */
    @Override
    public void a(com.lzy.okgo.e.b request) {
        super.a(request);
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void a(Object s, Exception e) {
        super.a((String)s, e);
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public final void a(Exception e, String resultCode, String resultDesc) {
        super.a(e, resultCode, resultDesc);
        onError(resultDesc);
    }

    public abstract void onSuccess(T data);

    public abstract void onError(String message);

}
