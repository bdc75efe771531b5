/*
 * Runs UpgradeManager.checkUpdate with the application context of the handler's activity, on the
 * UI thread where UpgradeHandler posts it.
 */
package com.selronia.base;

import com.nortarel.upgrade.UpgradeManager;

final class UpgradeTask implements Runnable {
    final UpgradeHandler handler;

    UpgradeTask(UpgradeHandler upgradeHandler) {
        this.handler = upgradeHandler;
    }

    @Override
    public final void run() {
        UpgradeManager.checkUpdate(this.handler.activity.getApplicationContext());
    }
}
