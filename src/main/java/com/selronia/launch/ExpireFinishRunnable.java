/*
 * Closes LaunchActivity three seconds after the ad request, unless a loaded ad image has reset
 * startTime to 0.
 */
package com.selronia.launch;

final class ExpireFinishRunnable implements Runnable {

    final LaunchActivity activity;

    ExpireFinishRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.startTime > 0) {
            activity.finish();
        }
    }
}
