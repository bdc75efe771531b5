/*
 * Moves each bridge call onto the main thread. handle posts a MainThreadCall to the main looper,
 * which later calls the subclass's onBridgeCall with the same data and callback.
 */
package com.selronia.JsInteract;

import android.os.Handler;
import android.os.Looper;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;

public abstract class MainThreadBridgeHandler implements BridgeHandler {

    @Override
    public final void handle(String data, BridgeCallback callback) {
        // Posting always queues, so handle returns before onBridgeCall runs, even when called on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new MainThreadCall(this, data, callback));
    }

    protected abstract void onBridgeCall(String data, BridgeCallback callback);
}
