package com.selronia.JsInteract;

import com.hj.jsbridge.BridgeCallback;

/**
 * Carries one bridge call's data and callback until the main looper runs it.
 */
final class MainThreadCall implements Runnable {

    final MainThreadBridgeHandler outer;
    final String data;
    final BridgeCallback callback;

    MainThreadCall(MainThreadBridgeHandler outer, String data, BridgeCallback callback) {
        this.outer = outer;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Runs on the main thread because it is only posted to the main looper.
        outer.onBridgeCall(data, callback);
    }
}
