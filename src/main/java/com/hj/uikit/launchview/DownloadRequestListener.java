/*
 * Glide request listener for a launch image fetched before its display window opens. Both
 * callbacks return false, so Glide goes on with its default handling of the loaded resource or the
 * failure.
 */
package com.hj.uikit.launchview;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class DownloadRequestListener implements RequestListener<String, GlideDrawable> {
    final FlxView view;

    DownloadRequestListener(FlxView view) {
        this.view = view;
    }

    @Override
    public final boolean onException(Exception exc, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        exc.toString();
        return false;
    }

    @Override
    public final boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
