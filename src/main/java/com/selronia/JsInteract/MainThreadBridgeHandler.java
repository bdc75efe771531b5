package com.selronia.JsInteract;

import android.os.Handler;
import android.os.Looper;

import com.hj.jsbridge.g;

public abstract class MainThreadBridgeHandler implements com.hj.jsbridge.a {

    @Override
    public final void a(String data, g callback) {
        // This always posts, even when already on the main thread, so onBridgeCall never runs
        // inside this call.
        new Handler(Looper.getMainLooper()).post(new MainThreadCall(this, data, callback));
    }

    protected abstract void onBridgeCall(String data, g callback);
}
