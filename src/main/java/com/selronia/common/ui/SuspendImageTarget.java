package com.selronia.common.ui;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Makes the floating view visible only after its image has loaded, then sets the image and its
 * click listener.
 */
final class SuspendImageTarget extends SimpleTarget {

    final SuspendLoadCallback owner;

    SuspendImageTarget(SuspendLoadCallback suspendLoadCallback) {
        owner = suspendLoadCallback;
    }

    /**
     * A callback method to be called once a resource is injected into the target.
     *
     * @param resource The resource that was loaded for the target.
     * @param glideAnimation A glide animation.
     */
    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        GlideDrawable drawable = (GlideDrawable) resource;

        // Visibility changes only on success, so a failed load never shows the view.
        owner.owner.setVisibility(View.VISIBLE);
        owner.owner.iv_suspend.setImageDrawable(drawable);
        owner.owner.iv_suspend.setOnClickListener(new SuspendClickListener(this));
    }

}
