/*
 * Answers a bridge call asking for the web cache size by building a CacheSizeTask for the cache
 * directory and handing it to ThreadUtils.execute. The scan then runs away from the calling thread
 * and replies through the callback.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.selronia.common.device.ThreadUtils;
import com.selronia.common.constant.StoragePaths;

import java.io.File;

final class CacheSizeHandler extends MainThreadBridgeHandler {
    final BaseWebActivity activity;

    CacheSizeHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    protected final void onBridgeCall(final String data, final BridgeCallback callback) {
        ThreadUtils.execute(new CacheSizeTask(this, new File(StoragePaths.webCacheDir), callback));
    }
}
