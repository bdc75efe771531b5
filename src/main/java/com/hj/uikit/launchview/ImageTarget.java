package com.hj.uikit.launchview;

/**
 * The delivered resource is ignored; prefetching never touches iv_launch.
 */
final class ImageTarget extends com.bumptech.glide.request.b.g {
    final FlxView view;

    ImageTarget(FlxView view2) {
        view = view2;
    }

    @Override
    public final void a(Object obj, com.bumptech.glide.request.a.d bVar) {
    }
}
