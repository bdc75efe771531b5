/*
 * Posted to the main thread from DownloadTask's finally block to report the end of a download,
 * after either success or failure.
 */
package com.nortarel.upgrade;

final class DownloadCompleteNotifier implements Runnable {
    final DownloadTask task;
    DownloadCompleteNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.callback.onComplete();
    }
}
