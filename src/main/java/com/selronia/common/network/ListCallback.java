/*
 * Base response handler for endpoints whose JSON "body" is a list: the raw reply is read as a
 * string, parsed into a list of the given class and passed to onSuccess, while start and finish
 * events go to the optional ResultCallback. Parse failures are reported to the crash service and
 * become errors carrying code "1001" and a localized message, which reach onError.
 */
package com.selronia.common.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.hj.util.ResourceUtils;
import com.velvolix.b2b2p.R;
import com.selronia.common.device.GsonProvider;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class ListCallback<T> extends com.lzy.okgo.b.a {

    private Class<T> clazz;
    private ResultCallback<List<T>> callback;

    @Override
    public final Object a(Response response) throws IOException {
        com.lzy.okgo.c.d.a();
        ResponseBody body = response.body();
        // The body is read fully into a string before the response is closed, since it cannot be
        // read after closing.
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
            // Malformed JSON, a top-level array or an empty reply throws here or at the next line
            // and ends in the catch below.
            jsonObject = gson.fromJson(json, JsonObject.class);
            JsonElement jsonElement =  jsonObject.get("body");
            List<T> data = new ArrayList<T>();
            // A missing, null or empty body yields an empty list
            if (jsonElement == null || jsonElement instanceof JsonNull || "{}".equals(gson.toJson(jsonElement))) {
                onSuccess(data);
            } else {
                // A non-empty body that is not an array, such as {"a":1}, still yields an empty
                // list rather than an error.
                if (jsonElement instanceof JsonArray) {
                    JsonArray jsArray = jsonElement.getAsJsonArray();
                    for(JsonElement bodyElement : jsArray){
                        // Null and empty-object items are skipped, so [{"id":1}, null, {}] gives a
                        // one-item list.
                        if (bodyElement != null && !(bodyElement instanceof JsonNull) && !"{}".equals(gson.toJson(bodyElement))) {
                            T item = gson.fromJson(bodyElement, clazz);
                            data.add(item);
                        }
                    }
                }
                onSuccess(data);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            a(e, "1001", ResourceUtils.getString(R.string.data_error));
        }
    }

    public ListCallback(Class<T> clazz, ResultCallback<List<T>> callback) {
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public final void a(Object s, Exception e) {
        super.a((String)s, e);
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public final void a(com.lzy.okgo.e.b request) {
        super.a(request);
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public final void a(Exception e, String resultCode, String resultDesc) {
        super.a(e, resultCode, resultDesc);
        onError(resultDesc);
    }

    public abstract void onSuccess(List<T> data);

    public abstract void onError(String message);
}
