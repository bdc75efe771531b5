/*
 * A single instance that init installs as the default uncaught exception handler. On a crash, the
 * stack trace becomes an error event in EventStore, then the optional ICrashHandler runs, then the
 * handler installed before init. reportError can also be called directly for non-fatal errors.
 */
package com.pelvivia.util;

import android.content.Context;

import com.pelvivia.log.activation.EventStore;
import com.pelvivia.service.ICrashHandler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Crash and error collection: stored as local events and sent with the next pending data
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private static final CrashReporter instance = new CrashReporter();

    private Context context;
    private ICrashHandler crashHandler;
    private Thread.UncaughtExceptionHandler previousHandler;

    public static CrashReporter getInstance() {
        return instance;
    }

    public void init(Context context) {
        init(context, null);
    }

    public synchronized void init(Context context, ICrashHandler crashHandler) {
        // Keeps the application context, since the singleton outlives any activity passed in.
        this.context = context.getApplicationContext();
        this.crashHandler = crashHandler;
        // Guards against repeated init: without it, previousHandler could become this object and a
        // crash would recurse forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void reportError(Context context, String title, String cause) {
        Map<String, String> error = new HashMap<>();
        error.put("error_title", title);
        error.put("error_cause", cause);
        EventStore.saveEvents(context, error);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            reportError(context, "crash", writer.toString());
            if (crashHandler != null) {
                crashHandler.onCrash(thread, throwable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when recording failed, so the earlier handler still sees every crash.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
