/*
 * Posted to the main thread by DownloadTask when the download throws, and reports the failure
 * through the task's callback.
 */
package com.nortarel.upgrade;

final class DownloadFailureNotifier implements Runnable {
    final DownloadTask task;
    DownloadFailureNotifier(DownloadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.callback.onFailure();
    }
}
