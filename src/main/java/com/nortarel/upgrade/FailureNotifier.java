/*
 * Posted to the main thread by UpgradeRequestTask when the request throws, and calls the
 * callback's onFailure.
 */
package com.nortarel.upgrade;

final class FailureNotifier implements Runnable {
    final UpgradeRequestTask task;
    FailureNotifier(UpgradeRequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.callback.onFailure();
    }
}
