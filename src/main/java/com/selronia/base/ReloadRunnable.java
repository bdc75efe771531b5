package com.selronia.base;

final class ReloadRunnable implements Runnable {
    final JsReloadHandler owner;

    ReloadRunnable(JsReloadHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Runs on the UI thread and only hides the activity's loading view.
        owner.activity.hideLoading();
    }
}
