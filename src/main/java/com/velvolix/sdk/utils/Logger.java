/*
 * Thin wrapper over android.util.Log. It prefixes each tag with "DataCollector" and each message
 * with a class and method name taken from the current thread's stack. OUTPUT is a compile-time
 * false constant, so every log method returns without building a message or walking the stack.
 */
package com.velvolix.sdk.utils;

import android.util.Log;

public class Logger {

    private static final String TAG = "DataCollector";
    private static final boolean OUTPUT = false;

    private static StringBuilder getLogBase() {
        StringBuilder base = new StringBuilder();
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        // Reads the frame at index 6 of the thread's stack, so the name shown depends on how many
        // calls sit between the logging caller and this method. Adding another wrapper layer
        // shifts which frame is reported.
        base.append(traceElements[6].getClassName())
                .append('.')
                .append(traceElements[6].getMethodName())
                .append("\t-\t");
        return base;
    }

    public static void logD(String tag, String msg) {
        if (OUTPUT) {
            StringBuilder logBase = getLogBase();
            logBase.append(msg);
            // The tag is joined without a separator; for example, tag "encrypt" yields
            // "DataCollectorencrypt".
            Log.d(TAG + tag, logBase.toString());
        }
    }

    public static void logV(String tag, String msg) {
        if (OUTPUT) {
            StringBuilder logBase = getLogBase();
            logBase.append(msg);
            Log.v(TAG + tag, logBase.toString());
        }
    }

    public static void logE(String tag, String msg) {
        if (OUTPUT) {
            StringBuilder logBase = getLogBase();
            logBase.append(msg);
            Log.e(TAG + tag, logBase.toString());
        }
    }

    public static void logW(String tag, String msg) {
        if (OUTPUT) {
            StringBuilder logBase = getLogBase();
            logBase.append(msg);
            Log.w(TAG + tag, logBase.toString());
        }
    }

    public static void logI(String tag, String msg) {
        if (OUTPUT) {
            StringBuilder logBase = getLogBase();
            logBase.append(msg);
            Log.i(TAG + tag, logBase.toString());
        }
    }
}
