/*
 * Callback for the silent check started by UpgradeManager.start; it never shows the loading UI. If
 * an update exists and its APK is already local and verified, it opens the install dialog
 * directly. Otherwise it stores the info as pending for AutoDownloadTask and registers an
 * InstallPromptCallback as the dialog listener. It then falls back to the normal update dialog of
 * the base class.
 */
package com.nortarel.upgrade;

import android.content.Context;
import android.content.Intent;

import com.nortarel.upgrade.util.AppUtils;

import java.io.File;

final class AutoUpdateCallback extends UpdateCallback {

    AutoUpdateCallback(Context context) {
        super(context, false);
    }

    @Override
    public final void onResult(final UpdateInfo info) {
        boolean isUpdate = info != null && "update".equals(info.updatetype);

        // Any other reply clears the listener; because showUi is false, the base class then shows
        // nothing.
        if (isUpdate && info.update_level > UpdateInfo.UPDATE_LEVEL_NO) {
            if (UpgradeManager.isApkReady(context, info)) {
                // Clearing pendingInfo stops the delayed AutoDownloadTask from fetching a package
                // that is already present.
                UpgradeManager.pendingInfo = null;
                UpgradeManager.dialogListener = null;

                File f = AppUtils.getApkFile(context, info.filename);
                if (f != null) {
                    if (context != null) {
                        InstallDialogImpl dialog = new InstallDialogImpl();

                        Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("path", f.getPath());
                        intent.putExtra("UpdateInfo", info);
                        intent.putExtra("type", dialog);
                        // The back key is disabled only for the forced update level.
                        intent.putExtra("disableBackKey", info.update_level == UpdateInfo.UPDATE_LEVEL_FORCE);
                        context.startActivity(intent);
                    }
                }
            } else {
                UpgradeManager.dialogListener = new InstallPromptCallback(this, info);
                UpgradeManager.pendingInfo = info;

                super.onResult(info);
            }
        } else {
            UpgradeManager.dialogListener = null;
            super.onResult(info);
        }

    }
}
