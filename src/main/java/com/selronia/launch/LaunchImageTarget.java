/*
 * Receives the ad image that Glide loaded for LaunchActivity. On success it shows the image,
 * disarms the three-second timeout by zeroing startTime, gives the product id and redirect URL to
 * the click handler, and starts the visible skip countdown. It also caches the three values in the
 * "launch" preferences that AdvertisingCallback compares against on the next launch. On failure it
 * falls back to the delayed close of the default screen.
 */
package com.selronia.launch;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hj.util.SpUtils;

final class LaunchImageTarget extends SimpleTarget {

    final LaunchActivity activity;
    final long productId;
    final String redirectUrl;
    final String imageUrl;

    LaunchImageTarget(LaunchActivity activity, long productId, String redirectUrl, String imageUrl) {
        this.activity = activity;
        this.productId = productId;
        this.redirectUrl = redirectUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        GlideDrawable drawable = (GlideDrawable) resource;
        // cancel expire finish runnable
        activity.startTime = 0;
        activity.launchImage.setImageDrawable(drawable);
        activity.productId = productId;
        activity.targetUrl = redirectUrl;
        activity.launchImage.setClickable(true);
        activity.skipView.setVisibility(View.VISIBLE);
        // The timer is created once and then reused, so a second successful load restarts the same
        // countdown.
        if (activity.countDownTimer == null) {
            activity.countDownTimer = new SkipCountDownTimer(activity);
        }
        activity.countDownTimer.start();

        SpUtils.getInstance("launch").putString("launch_image_url", imageUrl);
        SpUtils.getInstance("launch").putString("launch_redirect_url", redirectUrl);
        SpUtils.getInstance("launch").putLong("launch_product_id", productId);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // show default launch image
        activity.finishAfterDelay();
    }
}
