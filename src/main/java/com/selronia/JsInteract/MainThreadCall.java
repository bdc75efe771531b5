/*
 * Runnable that carries one bridge call's data and callback from MainThreadBridgeHandler.handle to
 * the main thread and passes them to onBridgeCall when run.
 */
package com.selronia.JsInteract;

import com.hj.jsbridge.BridgeCallback;

final class MainThreadCall implements Runnable {

    final MainThreadBridgeHandler handler;
    final String data;
    final BridgeCallback callback;

    MainThreadCall(MainThreadBridgeHandler handler, String data, BridgeCallback callback) {
        this.handler = handler;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        handler.onBridgeCall(data, callback);
    }
}
