/*
 * Starts a background download of the pending update package, but only when the device is on
 * Wi-Fi. UpgradeManager.start schedules it on a delay. It reads UpgradeManager.pendingInfo, which
 * AutoUpdateCallback stores, and hands the URL and the local APK path to a DownloadTask on a new
 * thread.
 */
package com.nortarel.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.nortarel.upgrade.util.AppUtils;
import com.nortarel.upgrade.util.Prefs;

import java.io.File;

final class AutoDownloadTask implements Runnable {
    final Context context;

    AutoDownloadTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (AppUtils.isWifiConnected(context)) {
            // Nothing happens if the silent check has not stored pending info by the time this
            // runs.
            if (UpgradeManager.pendingInfo != null && !TextUtils.isEmpty(UpgradeManager.pendingInfo.downurl)) {
                File f = AppUtils.getApkFile(context, UpgradeManager.pendingInfo.filename);
                if (f != null) {
                    if (f.isDirectory()) {
                        f.delete();
                    }

                    // DownloadTask keeps reading only while this stored time is positive, so
                    // removing it cancels the download.
                    Prefs.putLong("startDownloadTime", System.currentTimeMillis());
                    UpgradeManager.downloading = true;
                    new Thread(new DownloadTask(UpgradeManager.pendingInfo.downurl, f.getPath())).start();
                }
            }
        }
    }
}
