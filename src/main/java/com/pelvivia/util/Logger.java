/*
 * Thin wrappers over android.util.Log that print only while Config.debug is true; otherwise the
 * calls do nothing.
 */
package com.pelvivia.util;

import android.util.Log;

import com.pelvivia.common.Config;

/**
 * Logs only in debug mode
 */
public class Logger {

    public static void d(String tag, String msg) {
        if (Config.debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Config.debug) {
            Log.i(tag, msg);
        }
    }
}
