/*
 * Glide target for prefetch downloads; onResourceReady does nothing with the delivered resource,
 * so nothing is displayed.
 */
package com.hj.uikit.launchview;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class ImageTarget extends SimpleTarget {
    final FlxView view;

    ImageTarget(FlxView view) {
        this.view = view;
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
    }
}
