/*
 * Passes the cache directory and file name chosen by CachingWebViewClient to its superclass and
 * keeps a reference to that client.
 */
package com.selronia.JsInteract;

final class ResourceDownloadCallback extends com.lzy.okgo.b.e {

    final CachingWebViewClient client;

    ResourceDownloadCallback(CachingWebViewClient client, String path, String fileName) {
        super(path, fileName);
        this.client = client;
    }

    /**
     * Has an empty body, so nothing here reads the File it receives.
     */
    @Override
    public final void a(java.io.File o) {

    }
}
