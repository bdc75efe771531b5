package com.hj.uikit.launchview;

/**
 * The delivered resource is ignored; prefetching never touches iv_launch.
 */
final class ImageTarget extends com.bumptech.glide.request.target.SimpleTarget {
    final FlxView view;

    ImageTarget(FlxView view2) {
        view = view2;
    }

    @Override
    public final void onResourceReady(Object obj, com.bumptech.glide.request.animation.GlideAnimation bVar) {
    }
}
