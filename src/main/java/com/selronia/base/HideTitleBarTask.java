/*
 * Runnable that wraps one hideTitleBar call on the given BaseWebActivity, so the call can be
 * handed to a thread or queue.
 */
package com.selronia.base;

final class HideTitleBarTask implements Runnable {
    final BaseWebActivity activity;

    HideTitleBarTask(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void run() {
        this.activity.hideTitleBar();
    }
}
