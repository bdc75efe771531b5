/*
 * Hook that CrashReporter calls with the crashing thread and throwable.
 */
package com.pelvivia.service;

/**
 * Called on an app crash, after the crash has been recorded
 */
public interface ICrashHandler {
    void onCrash(Thread thread, Throwable throwable);
}
