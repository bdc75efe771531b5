/*
 * Posts a ShowLoadingTask to the UI thread so the activity shows its loading indicator. The data
 * and callback are ignored.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;

final class ShowLoadingHandler implements BridgeHandler {
    final BaseWebActivity activity;

    ShowLoadingHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback bridgeCallback) {
        this.activity.runOnUiThread(new ShowLoadingTask(this));
    }
}
