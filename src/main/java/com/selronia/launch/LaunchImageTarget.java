package com.selronia.launch;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.a.d;
import com.bumptech.glide.request.b.g;
import com.hj.util.SpUtils;

/**
 * Shows a loaded ad image, enables click-through and the skip countdown, then caches this ad for
 * the next launch.
 */
final class LaunchImageTarget extends g {

    final LaunchActivity activity;
    final long productId;
    final String redirectUrl;
    final String imageUrl;

    LaunchImageTarget(LaunchActivity activity, long productId, String preRedirectUrl, String preImageUrl) {
        this.activity = activity;
        this.productId = productId;
        this.redirectUrl = preRedirectUrl;
        this.imageUrl = preImageUrl;
    }

    @Override
    public final void a(Object resource, d glideAnimation) {
        b drawable = (b) resource;
        // cancel expire finish runnable
        activity.startTime = 0;
        activity.launchImage.setImageDrawable(drawable);
        activity.productId = productId;
        activity.targetUrl = redirectUrl;
        activity.launchImage.setClickable(true);
        activity.skipView.setVisibility(View.VISIBLE);
        // The timer is reused and start restarts it from three seconds.
        if (activity.countDownTimer == null) {
            activity.countDownTimer = new SkipCountDownTimer(activity);
        }
        activity.countDownTimer.start();

        // Saved only after a successful display, so an image that fails to load never becomes the
        // cached ad.
        SpUtils.getInstance("launch").putString("launch_image_url", imageUrl);
        SpUtils.getInstance("launch").putString("launch_redirect_url", redirectUrl);
        SpUtils.getInstance("launch").putLong("launch_product_id", productId);
    }

    @Override
    public final void a(Exception e, Drawable errorDrawable) {
        // On a load failure the default background stays for the three second minimum.
        super.a(e, errorDrawable);
        // show default launch image
        activity.finishAfterDelay();
    }
}
