/*
 * Carries one progress step from DownloadTask to the main thread. It holds the bytes written so
 * far and the server's content length, which is -1 when the server sends none.
 */
package com.nortarel.upgrade;

final class DownloadProgressNotifier implements Runnable {
    final DownloadTask task;
    final int progress;
    final long total;
    DownloadProgressNotifier(DownloadTask task, int progress, long total) {
        this.task = task;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public final void run() {

    }
}
