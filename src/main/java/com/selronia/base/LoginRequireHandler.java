/*
 * Makes sure the user is logged in before the page goes on. If UserSession already reports a
 * login, it answers true at once. Otherwise it stores a LoginResultListener on the activity,
 * registers it with LogoutListenerRegistry and starts LoginActivity with request code 2018.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.common.device.UserSession;
import com.selronia.login.LoginActivity;
import com.selronia.login.LogoutListenerRegistry;

final class LoginRequireHandler implements BridgeHandler {
    final BaseWebActivity activity;

    LoginRequireHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        if (UserSession.isLoggedIn()) {
            callback.onCallBack(BridgeJsonUtils.toSuccessJson(Boolean.valueOf(true)));
            return;
        }
        // The listener is kept on the activity so that LoginResultListener can later unregister
        // that same instance.
        this.activity.loginListener = new LoginResultListener(this, callback);
        LogoutListenerRegistry.getInstance().addListener(this.activity.loginListener);
        LoginActivity.start(this.activity, 2018);
    }
}
