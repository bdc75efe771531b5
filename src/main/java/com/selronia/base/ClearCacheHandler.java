/*
 * Clears the web cache on a bridge call by passing a ClearCacheTask for the cache directory to
 * ThreadUtils.execute. The page gets no reply, because the callback is never used.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.selronia.common.device.ThreadUtils;
import com.selronia.common.constant.StoragePaths;

import java.io.File;

final class ClearCacheHandler extends MainThreadBridgeHandler {
    final BaseWebActivity activity;

    ClearCacheHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    protected final void onBridgeCall(String data, BridgeCallback callback) {
        ThreadUtils.execute(new ClearCacheTask(this, new File(StoragePaths.webCacheDir)));
    }
}
