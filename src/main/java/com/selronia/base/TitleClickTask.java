/*
 * Sleeps its own thread for 500 ms before clearing clickLocked, so it must not run on the UI
 * thread.
 */
package com.selronia.base;

/**
 * Unlocks the title after the double-tap window: a second tap before then goes to onTitleClick.
 */
final class TitleClickTask implements Runnable {
    final BaseActivity activity;

    TitleClickTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        // An interrupt ends the wait early, and the lock is still cleared.
        activity.clickLocked = 0;
    }
}
