/*
 * Bridge handler that forwards the page's raw navigation-bar JSON, unparsed, to the activity on
 * the UI thread through NavigationBarTask; the callback gets no reply.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;

final class NavigationBarHandler implements BridgeHandler {
    final BaseWebActivity activity;

    NavigationBarHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        this.activity.runOnUiThread(new NavigationBarTask(this, data));
    }
}
