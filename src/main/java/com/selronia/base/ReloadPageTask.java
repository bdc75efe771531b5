package com.selronia.base;

final class ReloadPageTask implements Runnable {
    final BaseWebActivity activity;

    ReloadPageTask(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void run() {
        this.activity.hideTitleBar();
    }
}
