/*
 * UI-thread step of NavigationBarHandler that passes the page's JSON string unchanged to
 * applyNavigationBar on the handler's activity.
 */
package com.selronia.base;

final class NavigationBarTask implements Runnable {
    final NavigationBarHandler handler;
    final String json;

    NavigationBarTask(NavigationBarHandler navigationBarHandler, String json) {
        this.handler = navigationBarHandler;
        this.json = json;
    }

    @Override
    public final void run() {
        this.handler.activity.applyNavigationBar(this.json);
    }
}
