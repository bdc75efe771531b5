/*
 * Performs a local logout by clearing the stored user session and then notifying registered logout
 * listeners; the owner field is not read.
 */
package com.selronia.base;

import com.selronia.common.device.UserSession;
import com.selronia.login.LogoutListenerRegistry;

final class LogoutRunnable implements Runnable {
    final JsLogoutHandler owner;

    LogoutRunnable(JsLogoutHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        UserSession.clear();
        LogoutListenerRegistry.getInstance().notifyLogout();
    }
}
