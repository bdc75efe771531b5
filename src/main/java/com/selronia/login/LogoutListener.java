package com.selronia.login;

/**
 * 退出 监听
 */
public interface LogoutListener {
    /**
     * Called by LogoutListenerRegistry.notifyLogout, newest registration first, outside the
     * registry lock.
     */
    void onLogout();
}
