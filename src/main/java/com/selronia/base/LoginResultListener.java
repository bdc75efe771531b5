/*
 * Answers a pending login request when LogoutListenerRegistry calls onLogout. It sends true to the
 * saved callback and then unregisters the listener held in the activity's loginListener field.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.login.LogoutListener;
import com.selronia.login.LogoutListenerRegistry;

final class LoginResultListener implements LogoutListener {
    final LoginRequireHandler handler;
    final BridgeCallback responseHandler;

    LoginResultListener(LoginRequireHandler loginRequireHandler, BridgeCallback bridgeCallback) {
        this.handler = loginRequireHandler;
        this.responseHandler = bridgeCallback;
    }

    @Override
    public final void onLogout() {
        this.responseHandler.onCallBack(BridgeJsonUtils.toSuccessJson(Boolean.valueOf(true)));
        // Removal goes through the activity field rather than this object, so it removes whichever
        // listener was stored last.
        LogoutListenerRegistry.getInstance().removeListener(this.handler.activity.loginListener);
    }
}
