package com.hj.util;

import android.content.pm.PackageManager;

/**
 * <p>Description : 应用信息工具类</p>
 */
public final class AppInfoUtils {

    public static String getPackageName() {
        return ContextHolder.getContext().getPackageName();
    }

    /**
     * @return 当前应用的版本名，获取失败时为 ""
     */
    public static String getVersionName() {
        try {
            return ContextHolder.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * @param packageName 包名
     * @return 该应用是否已安装
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
