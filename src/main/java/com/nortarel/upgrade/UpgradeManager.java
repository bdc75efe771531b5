/*
 * Static entry point and shared state for the upgrade flow. init stores the application context
 * and channel and records version-code preferences. start resets the download state, runs a silent
 * check through AutoUpdateCallback and schedules AutoDownloadTask thirty seconds later.
 * checkUpdate runs a visible check. startUpdate and downloadUpdate install a local APK whose MD5
 * matches, or else start a download. The callbacks, tasks and dialog listener read and write the
 * static fields downloading, pendingInfo and dialogListener.
 */
package com.nortarel.upgrade;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.nortarel.upgrade.util.AppUtils;
import com.nortarel.upgrade.util.DigestUtils;
import com.nortarel.upgrade.util.Logger;
import com.nortarel.upgrade.util.Prefs;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 升级、更新主要入口
 */
public final class UpgradeManager {

    private static int retryCount = 0;

    /**
     * AutoDownloadTask sets this before starting DownloadTask, and DownloadTask's finally block
     * clears it. InstallPromptCallback reads it to show a toast instead of starting a second
     * download.
     */
    static boolean downloading;

    /**
     * Update info whose APK is not yet local, set by AutoUpdateCallback. AutoDownloadTask
     * downloads it, and InstallPromptCallback installs or downloads it and then clears it.
     */
    static UpdateInfo pendingInfo;

    /**
     * Listener of the update dialog opened by the silent flow, or null when there is none.
     */
    public static DialogListener dialogListener;

    public static OnFinishListener finishListener;

    /**
     * Application context
     */
    public static Context appContext;

    /**
     * 渠道号，为空时读取 UMENG_CHANNEL
     */
    public static String channel;

    /**
     * Number of visible checks in flight. checkUpdate starts one only at zero or below, and
     * onComplete of a showUi callback decrements it, so at most one visible check runs at a time.
     */
    static int loadingCount = 0;

    /**
     * -1 未知，0 正在检查更新，1 检查更新完成
     */
    public static int updateStatus = -1;

    /**
     * Initialization.
     *
     * @param context Context
     * @param channel  识别软件分发渠道的唯一标记
     */

    public static void init(Context context, String channel) {
        UpgradeManager.channel = channel;

        // Keeping the application context stops this static field from holding on to an activity.
        if (context instanceof Application) {
            appContext = context;
        } else {
            appContext = context.getApplicationContext();
        }
        Logger.enabled = AppUtils.isDebuggable(context);

        // When the stored flag is true it is switched off, and the current time and a restore flag
        // are recorded, so this branch runs once per flag set.
        if (Prefs.getBoolean("update2345_first_open_default_browser_code60")) {
            Prefs.putBoolean("update2345_first_open_default_browser_code60", false);
            Prefs.putLong("update2345_first_open_app_date", System.currentTimeMillis());
            Prefs.putBoolean("update2345_should_restore_state", true);
        }

        // A stored -1 counts as no earlier run and records previous as 0. Example: stored 40 with
        // the app now at 41 gives previous 40 and current 41; a later launch with 41 stored leaves
        // previous at 40.
        int oldVersion = Prefs.getInt("update2345_app_current_version_code");
        if (oldVersion == -1) {
            Prefs.putInt("update2345_app_previous_version_code", 0);
        } else if (AppUtils.getVersionCode(appContext) != oldVersion) {
            Prefs.putInt("update2345_app_previous_version_code", oldVersion);
        }
        Prefs.putInt("update2345_app_current_version_code", AppUtils.getVersionCode(appContext));

        // Same once-only pattern, keyed by the current version code; the time is stored under a
        // key that also ends in that code.
        if (Prefs.getBoolean("update2345_first_open_default_browser_code" + AppUtils.getVersionCode(appContext))) {
            Prefs.putBoolean("update2345_first_open_default_browser_code" + AppUtils.getVersionCode(appContext), false);
            long updateTime = System.currentTimeMillis();
            Prefs.putLong("update2345_first_open_default_browser_code60_since_update_timestamp"
                    + AppUtils.getVersionCode(appContext), updateTime);
        }

        // Only a warning is logged and init carries on; the request task reads this key again for
        // each check.
        if (TextUtils.isEmpty(AppUtils.getMetaData(appContext, "UPGRADE2345_APPKEY"))) {
            Logger.warn("please set metaData for your appkey at Androidmanifast.xml ");
        }
    }

    /**
     * 检查升级
     *
     * @param context currentActivity
     */

    public static void start(Context context) {
        // Resetting here stops state from an earlier session from triggering an install or
        // blocking the automatic download.
        downloading = false;
        pendingInfo = null;
        dialogListener = null;

        // new Handler() binds to the calling thread's looper, so start must run on a looper thread
        // such as the main thread. The delay gives the silent check time to set pendingInfo before
        // AutoDownloadTask reads it.
        new Handler().postDelayed(new AutoDownloadTask(context), 30 * 1000);
        UpdateStarter.startUpdate(context.getApplicationContext(), new AutoUpdateCallback(context));
    }

    public static void checkUpdate(Context context) {
        // A second request while a visible check is still running is ignored, so loading dialogs
        // do not stack.
        if (loadingCount <= 0) {
            loadingCount++;
            UpdateStarter.startUpdate(context.getApplicationContext(), new UpdateCallback(context, true));
        }
    }

    /**
     * @return 此号码的apk是否已存在本地
     */
    public static boolean isApkReady(Context context, UpdateInfo info) {
        // The result is true only when the local file exists and its MD5 equals info.md5. A null
        // context or info, or an empty filename, gives false. A mismatching path that is a
        // directory is deleted.
        boolean ready = false;
        if (context != null && info != null && !TextUtils.isEmpty(info.filename)) {
            File f = AppUtils.getApkFile(context, info.filename);
            if (f != null && f.exists()) {
                if (TextUtils.equals(DigestUtils.md5(f), info.md5)) {
                    ready = true;
                } else if (f.isDirectory()) {
                    f.delete();
                }
            }
        }

        return ready;
    }

    /**
     * Order: install a verified local copy first. Failing that, ask the user through
     * NotWifiDialogImpl when not on Wi-Fi, or start a download on Wi-Fi. A null context or info
     * does nothing.
     */
    public static void startUpdate(Context context, UpdateInfo info) {
        if (context != null && info != null) {
            File f = AppUtils.getApkFile(context, info.filename);
            if (f != null && f.exists()) {
                if (TextUtils.equals(DigestUtils.md5(f), info.md5)) {
                    installApk(context, f.getPath());
                    return;
                }
                if (f.isDirectory()) {
                    f.delete();
                }
            }
            if (!AppUtils.isWifiConnected(context)) {
                if (context != null) {
                    NotWifiDialogImpl dialog = new NotWifiDialogImpl();

                    Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("UpdateInfo", info);
                    intent.putExtra("type", dialog);
                    context.startActivity(intent);
                }
            } else {
                // An invalid or empty download URL is silently skipped.
                if (URLUtil.isValidUrl(info.downurl)) {
                    OriginDownloadClient.download(context.getApplicationContext(), info.downurl, info.filename, "");
                }
            }
        }
    }

    /**
     * 下载最新升级包
     */
    public static void downloadUpdate(Context context, final UpdateInfo info) {
        // Works like startUpdate but without the Wi-Fi check, so it downloads over any connection;
        // it needs a non-empty downurl.
        if (context != null && info != null && !TextUtils.isEmpty(info.downurl)) {
            File f = AppUtils.getApkFile(context, info.filename);
            if (f != null && f.exists()) {
                if (TextUtils.equals(DigestUtils.md5(f), info.md5)) {
                    installApk(context, f.getPath());
                    return;
                }
                if (f.isDirectory()) {
                    f.delete();
                }
            }
            if (URLUtil.isValidUrl(info.downurl)) {
                OriginDownloadClient.download(context.getApplicationContext(), info.downurl, info.filename, "");
            }
        }
    }

    /**
     * 弹窗安装apk
     */
    public static void installApk(Context context, String path) {
        // From Android N on, a file URI cannot be shared with another app. So a FileProvider
        // content URI is built from the authority in the manifest meta-data, and read permission
        // is granted on the intent. Older versions use a plain file URI.
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AppUtils.getMetaData(context, "UPGRADE2345_AUTHORITIES"), new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // If no activity can handle the install intent, the exception is caught and only
            // logged.
            try {
                context.getApplicationContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Weak references let registered listeners be garbage-collected without a call to
     * removeListener.
     */
    private static List<WeakReference<UpdateListener>> listeners = new ArrayList<>(1);

    public static void addListener(UpdateListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<UpdateListener>(listener));
        }
    }

    public static void removeListener(UpdateListener listener) {
        if (listener != null && !listeners.isEmpty()) {
            Iterator<WeakReference<UpdateListener>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<UpdateListener> wl = it.next();
                // Only a live entry that is the identical object is removed; entries whose
                // referent has been collected stay in the list.
                if (wl != null && wl.get() != null && listener == wl.get()) {
                    it.remove();
                }
            }
        }
    }
}
