/*
 * Opens the feedback screen on a bridge call by posting a FeedbackTask to the activity's UI
 * thread; the callback is not answered.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;

final class FeedbackHandler implements BridgeHandler {
    final BaseWebActivity activity;

    FeedbackHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        this.activity.runOnUiThread(new FeedbackTask(this));
    }
}
