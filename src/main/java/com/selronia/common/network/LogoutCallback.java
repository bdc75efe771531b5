/*
 * Handles the logout reply: on success the adapter gets the raw text, then the user session is
 * cleared and logout listeners are notified.
 */
package com.selronia.common.network;

import com.selronia.common.device.UserSession;
import com.selronia.login.LogoutListenerRegistry;

final class LogoutCallback extends com.lzy.okgo.b.f {
    final ResultCallbackAdapter callback;

    LogoutCallback(ResultCallbackAdapter callback) {
        this.callback = callback;
    }
    @Override
    public final void a(String s) {
        String json = s;
        if (callback != null) {
            callback.onSuccess(json);
        }
        UserSession.clear();
        LogoutListenerRegistry.getInstance().notifyLogout();
    }

    /**
     * Any other error code goes to onError with the session left intact; with a null adapter no
     * branch runs, so even 1004 clears nothing.
     */
    @Override
    public final void a(Exception e, String resultCode, String resultDesc) {
        super.a(e, resultCode, resultDesc);
        if (callback != null) {
            // Result code 1004 still counts as a completed logout
            if ("1004".equals(resultCode)) {
                callback.onSuccess("");
                UserSession.clear();
                LogoutListenerRegistry.getInstance().notifyLogout();
            } else {
                callback.onError(resultDesc);
            }
        }
    }
}
