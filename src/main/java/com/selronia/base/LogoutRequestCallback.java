/*
 * Network callback for the bridge logout request. It shows the activity's loading view while the
 * request runs and hides it when the request finishes. On success it answers the page with a
 * success JSON holding true; errors go to showError.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.common.network.ResultCallbackAdapter;

final class LogoutRequestCallback extends ResultCallbackAdapter {
    final LogoutRequestHandler handler;
    final BridgeCallback responseHandler;

    LogoutRequestCallback(LogoutRequestHandler logoutRequestHandler, BridgeCallback bridgeCallback) {
        this.handler = logoutRequestHandler;
        this.responseHandler = bridgeCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.responseHandler.onCallBack(BridgeJsonUtils.toSuccessJson(Boolean.valueOf(true)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.handler.activity.showLoading();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        this.handler.activity.hideLoading();
    }

    @Override
    public final void onError(String message) {
        // On error the bridge callback is not invoked, so the page gets no reply and only the
        // native error display appears.
        this.handler.activity.showError(message);
    }
}
