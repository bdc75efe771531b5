/*
 * Helpers for the JavaScript bridge. One reads a single JSON value as text. The other wraps a
 * result in a NativeResponse with code "success" and serializes it with the shared Gson instance.
 */
package com.selronia.JsInteract;

import android.text.TextUtils;

import com.selronia.common.device.GsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

public final class BridgeJsonUtils {

    /**
     * Returns defValue for empty json or key, unparseable JSON, or a key that is absent or JSON
     * null; otherwise optString gives the value as text, so {"n":5} with key "n" yields "5".
     */
    public static Object optJsonValue(String json, String key, Object defValue) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return defValue;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (!object.isNull(key)) {
                return object.optString(key, (String) defValue);
            }
            return defValue;
        } catch (JSONException e) {
            return defValue;
        }
    }

    public static String toSuccessJson(Object result) {
        NativeResponse success = new NativeResponse();
        success.setCode("success");
        // A null result leaves the response's result unset rather than setting it to null.
        if (result != null) {
            success.setResult(result);
        }
        return GsonProvider.getGson().toJson(success);
    }
}
