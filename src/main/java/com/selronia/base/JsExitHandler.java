/*
 * Same effect as the close handler: any bridge call finishes the activity, ignoring its data and
 * sending no reply.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.MainThreadBridgeHandler;

final class JsExitHandler extends MainThreadBridgeHandler {
    final BaseWebActivity activity;

    JsExitHandler(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBridgeCall(String data, BridgeCallback callback) {
        activity.finish();
    }
}
