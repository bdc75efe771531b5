/*
 * Runnable that clears Glide's disk cache for the launch view's context; it is started on a new
 * thread.
 */
package com.hj.uikit.launchview;

import com.bumptech.glide.Glide;

final class ClearDiskRunnable implements Runnable {
    final FlxView view;

    ClearDiskRunnable(FlxView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        Glide.get(view.getContext()).clearDiskCache();
    }
}
