/*
 * Blocks its thread for 2000 ms before the reset, so it must run off the UI thread. An interrupt
 * cuts the wait short, but the counter is still cleared.
 */
package com.selronia.main;

/**
 * Puts the back-press counter back to 0 once the "再按一次退出" toast (Toast.LENGTH_SHORT) is gone.
 */
final class BackPressResetTask implements Runnable {
    final MainActivity activity;

    BackPressResetTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        activity.backPressCount = 0;
    }
}
