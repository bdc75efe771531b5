/*
 * Bridge handler that finishes the owning web activity; the call's data is ignored and the
 * callback is never answered.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.MainThreadBridgeHandler;

final class JsCloseHandler extends MainThreadBridgeHandler {
    final BaseWebActivity activity;

    JsCloseHandler(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBridgeCall(String data, BridgeCallback callback) {
        activity.finish();
    }
}
