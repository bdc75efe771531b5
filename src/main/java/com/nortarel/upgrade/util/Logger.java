/*
 * Debug and warning logging under one fixed tag, written only when the public flag allows it.
 */
package com.nortarel.upgrade.util;

import android.util.Log;

/**
 * 升级日志，仅在 enabled 时输出
 */
public final class Logger {
    private static final String TAG = "update2345";

    /**
     * Defaults to false, so nothing is logged until a caller sets it to true.
     */
    public static boolean enabled;

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }
}
