/*
 * Replies to a bridge call with the account phone number from UserSession, wrapped by
 * BridgeJsonUtils.toSuccessJson. The request data is ignored and the reply is sent on the calling
 * thread.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.common.device.UserSession;

final class MobileHandler implements BridgeHandler {
    final BaseWebActivity activity;

    MobileHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        callback.onCallBack(BridgeJsonUtils.toSuccessJson(UserSession.getAccountPhone()));
    }
}
