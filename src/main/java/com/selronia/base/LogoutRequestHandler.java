/*
 * Bridge handler for logout. A logged-in session triggers a server logout tagged with the
 * activity's requestTag, and LogoutRequestCallback reports its result; otherwise the page is told
 * success at once.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.common.device.UserSession;
import com.selronia.common.network.ApiService;

final class LogoutRequestHandler implements BridgeHandler {
    final BaseWebActivity activity;

    LogoutRequestHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        if (UserSession.isLoggedIn()) {
            ApiService.logout(this.activity.requestTag, new LogoutRequestCallback(this, callback));
        } else {
            // There is nothing to log out, so the reply matches a server success and no request is
            // sent.
            callback.onCallBack(BridgeJsonUtils.toSuccessJson(Boolean.valueOf(true)));
        }
    }
}
