/*
 * Adds up the byte lengths of the entries directly inside a directory and sends the total to a
 * bridge callback as success JSON; CacheSizeHandler creates it and runs it through ThreadUtils.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BridgeJsonUtils;

import java.io.File;

final class CacheSizeTask implements Runnable {
    final CacheSizeHandler handler;
    final File directory;
    final BridgeCallback callback;

    CacheSizeTask(CacheSizeHandler cacheSizeHandler, File file, BridgeCallback bridgeCallback) {
        this.handler = cacheSizeHandler;
        this.directory = file;
        this.callback = bridgeCallback;
    }

    @Override
    public final void run() {
        // If the path is not a directory, no reply is sent at all.
        if (this.directory.isDirectory()) {
            long cacheSize = 0;
            // Only the top level is counted, so the contents of subdirectories are not walked.
            for (File file : this.directory.listFiles()) {
                cacheSize += file.length();
            }
            if (this.callback != null) {
                this.callback.onCallBack(BridgeJsonUtils.toSuccessJson(Long.valueOf(cacheSize)));
            }
        }
    }
}
