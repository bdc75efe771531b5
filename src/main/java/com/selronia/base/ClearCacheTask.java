/*
 * Deletes the entries directly inside a directory, run through ThreadUtils by ClearCacheHandler.
 */
package com.selronia.base;

import java.io.File;

final class ClearCacheTask implements Runnable {
    final ClearCacheHandler handler;
    final File directory;

    ClearCacheTask(ClearCacheHandler clearCacheHandler, File file) {
        this.handler = clearCacheHandler;
        this.directory = file;
    }

    @Override
    public final void run() {
        if (this.directory.isDirectory()) {
            for (File file : this.directory.listFiles()) {
                // The result of each delete is ignored, and File.delete leaves a non-empty
                // subdirectory in place.
                file.delete();
            }
        }
    }
}
