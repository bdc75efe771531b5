/*
 * Closes LaunchActivity unconditionally when the delay posted by finishAfterDelay runs out.
 */
package com.selronia.launch;

final class FinishRunnable implements Runnable {

    final LaunchActivity activity;

    FinishRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
