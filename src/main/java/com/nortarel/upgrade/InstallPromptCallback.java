/*
 * Dialog listener that AutoUpdateCallback registers while the package is not yet local. On
 * confirm, if a download is still running and the APK is not ready, it only shows a toast.
 * Otherwise it installs or downloads UpgradeManager.pendingInfo and clears it. On dismiss it
 * unregisters itself.
 */
package com.nortarel.upgrade;

import android.widget.Toast;

final class InstallPromptCallback implements DialogListener {
    final AutoUpdateCallback parent;
    final UpdateInfo info;

    InstallPromptCallback(AutoUpdateCallback parent, UpdateInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void onConfirm() {
        boolean isReady = UpgradeManager.isApkReady(parent.context, info);

        if (!isReady && UpgradeManager.downloading) {
            Toast.makeText(parent.context, "正在下载", Toast.LENGTH_SHORT).show();
        } else {
            // This uses the shared pendingInfo, set together with info; if that has already been
            // cleared, startUpdate does nothing.
            UpgradeManager.startUpdate(parent.context, UpgradeManager.pendingInfo);
            UpgradeManager.pendingInfo = null;
        }
    }

    @Override
    public final void onDismiss() {
        UpgradeManager.dialogListener = null;
    }
}
