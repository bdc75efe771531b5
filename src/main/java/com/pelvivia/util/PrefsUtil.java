/*
 * Opens private SharedPreferences files; the one-argument form always uses the file tj2345, which
 * holds the ids, flags and session counters.
 */
package com.pelvivia.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics SDK's SharedPreferences
 */
public class PrefsUtil {

    public static SharedPreferences getPrefs(Context context) {
        return getPrefs(context, "tj2345");
    }

    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
