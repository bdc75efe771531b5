/*
 * Opens a GeneralWebActivity for a URL, with product details taken from the same bridge JSON;
 * OpenUrlHandler posts it to the UI thread.
 */
package com.selronia.base;

import com.selronia.GeneralWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class OpenProductTask implements Runnable {
    final OpenUrlHandler handler;
    final String json;
    final String url;

    OpenProductTask(OpenUrlHandler openUrlHandler, String json, String url) {
        this.handler = openUrlHandler;
        this.json = json;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            // The JSON is parsed again here. Missing category or productId become empty strings
            // and missing flags become false, and the raw JSON is passed on too. A parse failure
            // is printed and nothing opens.
            JSONObject object = new JSONObject(this.json);
            String category = object.optString("category");
            String productId = object.optString("productId");
            boolean needLogin = object.optBoolean("needLogin", false);
            boolean needBackDialog = object.optBoolean("needBackDialog", false);
            GeneralWebActivity.start(this.handler.activity, this.url, category, productId, needLogin, needBackDialog, this.json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
