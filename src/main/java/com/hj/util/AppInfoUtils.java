/*
 * Reads package information for this app and others through ContextHolder's application Context,
 * so ContextHolder.init must run before any call.
 */
package com.hj.util;

import android.content.pm.PackageManager;

/**
 * <p>Description : App info helper</p>
 */
public final class AppInfoUtils {

    public static String getPackageName() {
        return ContextHolder.getContext().getPackageName();
    }

    /**
     * @return this app's version name, "" if it cannot be read
     */
    public static String getVersionName() {
        try {
            return ContextHolder.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @param packageName package name
     * @return whether that app is installed
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            // Only the absence of an exception matters; the returned info is discarded.
            ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
