/*
 * Collects the app, device and network facts the upgrade module needs, and parses the update
 * server's reply with Gson. Every helper takes the caller's Context. Lookups that can fail print
 * the stack trace and return a fallback of 0, "" or null instead of throwing.
 */
package com.nortarel.upgrade.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.nortarel.upgrade.UpdateInfo;

import java.io.File;

/**
 * 应用、设备信息及升级结果解析
 */
public final class AppUtils {

    public static boolean isDebuggable(Context context) {
        // FLAG_DEBUGGABLE mirrors the manifest's debuggable setting.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // 0 also marks failure, so callers cannot tell it apart from a real version code of 0.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return AndroidManifest.xml 中 application 的 meta-data，没有时为 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed; without it metaData stays null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Non-string values come back as text, so integer meta-data 10 gives "10".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 升级包的本地路径（DownloadManager 下载到的同一目录），没有外部存储时为 null
     */
    public static File getApkFile(Context context, String filename) {
        // App-specific external directory, which needs no storage permission.
        File dir = context.getExternalFilesDir("Download");
        // Only a path is built; the file may not exist yet.
        return dir == null ? null : new File(dir, filename);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both read as not on Wi-Fi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return 已安装 apk 的 MD5
     */
    public static String getApkMd5(Context context) {
        // Hashes the installed package file; the result is null when it cannot be read.
        return DigestUtils.md5(new File(context.getPackageCodePath()));
    }

    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Total RAM in bytes, as the system reports it.
        return info.totalMem;
    }

    /**
     * @return 升级服务器返回的一行 JSON，为空或无法解析时为 null
     */
    public static UpdateInfo parseUpdateInfo(String json) {
        try {
            // A JSON type mismatch is caught too and returns null.
            return new Gson().fromJson(json, UpdateInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
