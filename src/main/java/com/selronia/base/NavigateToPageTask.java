/*
 * Maps a page id to a native screen, run on the UI thread.
 */
package com.selronia.base;

import com.selronia.common.device.UserSession;
import com.selronia.login.CheckPhoneActivity;
import com.selronia.login.LoginActivity;
import com.selronia.main.MainActivity;

final class NavigateToPageTask implements Runnable {
    final NavigateToPageHandler handler;
    final String pageId;

    NavigateToPageTask(NavigateToPageHandler navigateToPageHandler, String str) {
        this.handler = navigateToPageHandler;
        this.pageId = str;
    }

    @Override
    public final void run() {
        // Ids are compared as strings: 1 goes back to the main home screen, 2 opens LoginActivity
        // with request code 0, and 4 opens CheckPhoneActivity with the account phone. Any other id
        // is ignored.
        if ("1".equals(this.pageId)) {
            MainActivity.startBackHome(this.handler.activity);
        } else if ("2".equals(this.pageId)) {
            LoginActivity.start(this.handler.activity, 0);
        } else if ("4".equals(this.pageId)) {
            CheckPhoneActivity.start(this.handler.activity, UserSession.getAccountPhone());
        }
    }
}
