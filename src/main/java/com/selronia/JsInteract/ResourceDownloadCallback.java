package com.selronia.JsInteract;

/**
 * Created per cache miss with the same directory and file name that shouldInterceptRequest later
 * checks on disk.
 */
final class ResourceDownloadCallback extends com.lzy.okgo.b.e {

    final CachingWebViewClient outer;

    ResourceDownloadCallback(CachingWebViewClient outer, String path, String fileName) {
        super(path, fileName);
        this.outer = outer;
    }

    @Override
    public final void a(java.io.File o) {

    }
}
