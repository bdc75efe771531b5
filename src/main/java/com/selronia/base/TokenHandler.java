/*
 * Returns the current session token from UserSession to the page as success JSON. The token is
 * read on each call and sent on the calling thread; the data is ignored.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.common.device.UserSession;

final class TokenHandler implements BridgeHandler {
    final BaseWebActivity activity;

    TokenHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        callback.onCallBack(BridgeJsonUtils.toSuccessJson(UserSession.getToken()));
    }
}
