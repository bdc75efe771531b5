package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BaseJsHandler;

final class JsCloseHandler extends BaseJsHandler {
    final BaseWebActivity activity;

    JsCloseHandler(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHandle(String s, BridgeCallback callback) {
        // Finishes the hosting activity; bridge data and callback are ignored.
        activity.finish();
    }
}
