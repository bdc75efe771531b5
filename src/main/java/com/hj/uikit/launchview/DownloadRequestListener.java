package com.hj.uikit.launchview;

import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.c;

/**
 * Prefetch request callbacks. Both return false and leave the view's state unchanged.
 */
final class DownloadRequestListener implements c<String, b> {
    final FlxView view;

    DownloadRequestListener(FlxView view2) {
        view = view2;
    }

    @Override
    public final boolean a(Exception exc) {
        exc.toString();
        return false;
    }

    @Override
    public final boolean a() {
        return false;
    }
}
