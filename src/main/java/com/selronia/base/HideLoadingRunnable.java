/*
 * UI-thread step of DismissLoadingHandler; it reaches the activity through the handler's field
 * rather than keeping its own reference.
 */
package com.selronia.base;

final class HideLoadingRunnable implements Runnable {
    final DismissLoadingHandler owner;

    HideLoadingRunnable(DismissLoadingHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs on the UI thread and only hides the activity's loading view.
        owner.activity.hideLoading();
    }
}
