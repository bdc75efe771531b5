/*
 * Bridge handler for the web page's dismiss-loading call. It never replies through the callback,
 * and the hiding itself happens later in HideLoadingRunnable.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;

final class DismissLoadingHandler implements BridgeHandler {
    final BaseWebActivity activity;

    DismissLoadingHandler(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        // The bridge data is ignored; hiding the loading view is posted to the UI thread.
        activity.runOnUiThread(new HideLoadingRunnable(this));
    }
}
