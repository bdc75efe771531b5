/*
 * Posted to the main thread from UpgradeRequestTask's finally block, so it calls onComplete
 * whether the request succeeded or failed.
 */
package com.nortarel.upgrade;

final class CompleteNotifier implements Runnable {
    final UpgradeRequestTask task;
    CompleteNotifier(UpgradeRequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.callback.onComplete();
    }
}
