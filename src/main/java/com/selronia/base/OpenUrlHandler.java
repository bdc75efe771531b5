/*
 * Handles a request to open a URL. It reads url from the bridge data and, only when it is
 * non-empty, posts an OpenProductTask with the full data to the UI thread; no reply is sent.
 */
package com.selronia.base;

import android.text.TextUtils;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;

final class OpenUrlHandler implements BridgeHandler {
    final BaseWebActivity activity;

    OpenUrlHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        String url = (String) BridgeJsonUtils.optJsonValue(data, "url", "");
        if (!TextUtils.isEmpty(url)) {
            this.activity.runOnUiThread(new OpenProductTask(this, data, url));
        }
    }
}
