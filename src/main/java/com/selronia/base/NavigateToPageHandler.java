/*
 * Reads pageId from the bridge data and, when it is non-empty, posts a NavigateToPageTask to the
 * UI thread to open that native screen. An empty or missing id does nothing, and no reply is sent.
 */
package com.selronia.base;

import android.text.TextUtils;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;

final class NavigateToPageHandler implements BridgeHandler {
    final BaseWebActivity activity;

    NavigateToPageHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        String pageId = (String) BridgeJsonUtils.optJsonValue(data, "pageId", "");
        if (!TextUtils.isEmpty(pageId)) {
            this.activity.runOnUiThread(new NavigateToPageTask(this, pageId));
        }
    }
}
