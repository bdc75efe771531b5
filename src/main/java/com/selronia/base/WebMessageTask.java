package com.selronia.base;

final class WebMessageTask implements Runnable {
    final WebMessageHandler handler;
    final String message;

    WebMessageTask(WebMessageHandler webMessageHandler, String str) {
        this.handler = webMessageHandler;
        this.message = str;
    }

    @Override
    public final void run() {
        this.handler.activity.applyNavigationBar(this.message);
    }
}
