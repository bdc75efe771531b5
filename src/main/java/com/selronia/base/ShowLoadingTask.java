/*
 * Calls showLoading on the handler's activity; ShowLoadingHandler posts it to the UI thread.
 */
package com.selronia.base;

final class ShowLoadingTask implements Runnable {
    final ShowLoadingHandler handler;

    ShowLoadingTask(ShowLoadingHandler showLoadingHandler) {
        this.handler = showLoadingHandler;
    }

    @Override
    public final void run() {
        this.handler.activity.showLoading();
    }
}
