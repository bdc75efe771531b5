/*
 * Static typed access to the upgrade module's private SharedPreferences file, with a default
 * chosen for each type. Every call looks the store up again through UpgradeManager.appContext, so
 * that field must be set before any use. Writes are applied asynchronously.
 */
package com.nortarel.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortarel.upgrade.UpgradeManager;

/**
 * 升级模块的本地存储，使用 UpgradeManager.init 传入的 Application context
 */
public final class Prefs {
    private static SharedPreferences prefs() {
        // One fixed file name holds every key of the module; the context caches the instance, so
        // repeated lookups stay cheap.
        return UpgradeManager.appContext.getSharedPreferences("update2345", Context.MODE_PRIVATE);
    }

    /**
     * @return 未保存过时为 true
     */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, true);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * @return 未保存过时为 -1
     */
    public static int getInt(String key) {
        // -1 lets callers tell an unsaved value from a stored 0.
        return prefs().getInt(key, -1);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * @return 未保存过时为 0
     */
    public static long getLong(String key) {
        // A stored 0 and an unsaved value read the same.
        return prefs().getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
