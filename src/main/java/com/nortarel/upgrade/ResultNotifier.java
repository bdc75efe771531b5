/*
 * Posted to the main thread with the parsed server reply. A null parse result counts as a failed
 * check, so onResult only ever gets non-null info.
 */
package com.nortarel.upgrade;

final class ResultNotifier implements Runnable {
    final UpgradeRequestTask task;
    final UpdateInfo info;
    ResultNotifier(UpgradeRequestTask task, UpdateInfo info) {
        this.task = task;
        this.info = info;
    }

    @Override
    public final void run() {
        if (info != null) {
            task.callback.onResult(info);
        } else {
            task.callback.onFailure();
        }
    }
}
