/*
 * Posted to the main thread by DownloadTask once its read loop ends, and hands the written file to
 * the task's callback.
 */
package com.nortarel.upgrade;

import java.io.File;

final class DownloadSuccessNotifier implements Runnable {
    final DownloadTask task;
    final File file;
    DownloadSuccessNotifier(DownloadTask task, File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public final void run() {
        task.callback.onResult(file);
    }
}
