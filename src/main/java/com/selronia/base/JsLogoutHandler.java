/*
 * Bridge handler that runs a LogoutRunnable on the activity's UI thread, posting there itself
 * instead of extending MainThreadBridgeHandler; no reply reaches the callback.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;

final class JsLogoutHandler implements BridgeHandler {
    final BaseWebActivity activity;

    JsLogoutHandler(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        activity.runOnUiThread(new LogoutRunnable(this));
    }
}
