/*
 * Replies with the app version name from AppInfoUtils as success JSON, on the calling thread. The
 * request data is ignored.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.hj.util.AppInfoUtils;
import com.selronia.JsInteract.BridgeJsonUtils;

final class VersionHandler implements BridgeHandler {
    final BaseWebActivity activity;

    VersionHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        callback.onCallBack(BridgeJsonUtils.toSuccessJson(AppInfoUtils.getVersionName()));
    }
}
