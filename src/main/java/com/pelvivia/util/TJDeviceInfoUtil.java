/*
 * Produces random UUID-based ids: a fresh one per session, and one device id stored once in the
 * default preferences.
 */
package com.pelvivia.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device and session ids; needs no permission
 */
public class TJDeviceInfoUtil {

    /**
     * @return a new session id
     */
    public static String getSessionId() {
        return UUID.randomUUID().toString();
    }

    /**
     * @return the device id, made and stored on first use
     */
    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        String uuid = prefs.getString("uuid", "");
        // Synchronized so two first calls cannot store different ids. The stored form is 32 hex
        // characters without dashes.
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * Returns the same stored id as getUuid.
     */
    public static String getUID(Context context) {
        return getUuid(context);
    }
}
