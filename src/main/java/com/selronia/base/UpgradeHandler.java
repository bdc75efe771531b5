/*
 * Starts an app update check by posting an UpgradeTask to the activity's UI thread; the callback
 * gets no reply.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;

final class UpgradeHandler implements BridgeHandler {
    final BaseWebActivity activity;

    UpgradeHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        this.activity.runOnUiThread(new UpgradeTask(this));
    }
}
