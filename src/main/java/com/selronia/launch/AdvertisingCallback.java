package com.selronia.launch;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.h;
import com.hj.util.SpUtils;
import com.selronia.common.entity.AdvertisingEntity;
import com.selronia.common.network.ObjectCallback;

final class AdvertisingCallback extends ObjectCallback {

    final LaunchActivity activity;

    AdvertisingCallback(LaunchActivity activity, Class<?> cls) {
        // parse response data
        super(cls, null);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        // These hold the last ad that was actually shown. The defaults "" and 0 mean nothing is
        // cached.
        String preUrl = SpUtils.getInstance("launch").getString("launch_image_url", "");
        String preRedirectUrl = SpUtils.getInstance("launch").getString("launch_redirect_url", "");
        long preProductId = SpUtils.getInstance("launch").getLong("launch_product_id", 0);
        if (data != null) {
            AdvertisingEntity entity = (AdvertisingEntity) data;
            String imageUrl = entity.imgUrl;
            String redirectUrl = entity.address;
            long productId = entity.id;
            // The title is taken even when this ad is not shown.
            activity.title = entity.description;
            // A new ad is used only with an image, a redirect and a positive id. Otherwise the
            // cached ad is tried.
            if (!TextUtils.isEmpty(imageUrl)
                    && !TextUtils.isEmpty(redirectUrl)
                    && productId > 0) {
                // When the response matches the cache, the cached values are loaded, which are
                // equal anyway.
                if (imageUrl.equals(preUrl)
                        && redirectUrl.equals(preRedirectUrl)
                        && productId == preProductId) {
                    // isLaunchImageAvailable
                    if (!TextUtils.isEmpty(preUrl)
                            && !TextUtils.isEmpty(preRedirectUrl)
                            && preProductId > 0) {
                        // No load is started for a closing activity. The three second expiry still
                        // finishes it.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            h.a(activity).a(preUrl).a().a(
                                    new LaunchImageTarget(activity, preProductId, preRedirectUrl, preUrl));
                        }
                    } else {
                        // not available, show default launch bg
                        activity.finishAfterDelay();
                        // With no usable ad, the default background stays for at least three
                        // seconds and skip stays hidden.
                        activity.skipView.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(imageUrl)
                            && !TextUtils.isEmpty(redirectUrl)
                            && productId > 0) {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            h.a(activity).a(imageUrl).a().a(
                                    new LaunchImageTarget(activity, productId, redirectUrl, imageUrl));
                        }
                    } else {
                        activity.finishAfterDelay(); // show default launch image
                        activity.skipView.setVisibility(View.GONE); // gone skip view
                    }
                }
            } else {
                // isLaunchImageAvailable
                if (!TextUtils.isEmpty(preUrl)
                        && !TextUtils.isEmpty(preRedirectUrl)
                        && preProductId > 0) {
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        h.a(activity).a(preUrl).a().a(
                                new LaunchImageTarget(activity, preProductId, preRedirectUrl, preUrl));
                    }
                } else {
                    // not available, show default launch bg
                    activity.finishAfterDelay();
                    activity.skipView.setVisibility(View.GONE);
                }
            }

        } else {
            // A null result is treated like no ad.
            activity.finishAfterDelay();
        }
    }

    @Override
    public final void onError(String error) {
        // Request errors also keep the default background for the three second minimum.
        activity.finishAfterDelay();
    }
}
