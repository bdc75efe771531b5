/*
 * Glide target for the popup image. When the drawable arrives and the host activity is still
 * alive, it caches the drawable and ad on the PopupAdDialog, records today's date with the ad's id
 * and sort in popup_sp for the next loadAndShow, and shows the dialog.
 */
package com.selronia.common.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hj.util.DateUtils;
import com.hj.util.SpUtils;
import com.selronia.common.device.UiUtils;
import com.selronia.common.entity.AdvertisingEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class PopupImageTarget extends SimpleTarget {

    final PopupLoadCallback owner;
    final AdvertisingEntity advertisement;

    PopupImageTarget(PopupLoadCallback popupLoadCallback, AdvertisingEntity entity) {
        owner = popupLoadCallback;
        advertisement = entity;
    }

    @Override
    public final void onResourceReady(Object resource, GlideAnimation glideAnimation) {
        GlideDrawable drawable = (GlideDrawable) resource;

        Activity activity = UiUtils.findActivity(owner.owner.getContext());
        // If the activity is gone or finishing, nothing is cached or recorded and the dialog is
        // not shown.
        if (null != activity && !activity.isFinishing()) {
            owner.owner.cachedDrawable = drawable;
            owner.owner.advertisement = advertisement;

            String today = DateUtils.format(new Date(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));

            // These three keys are what loadAndShow reads back when it runs again on the same day.
            SpUtils.getInstance("popup_sp").putString("popup_date", today);
            SpUtils.getInstance("popup_sp").putLong("popup_id", advertisement.id);
            SpUtils.getInstance("popup_sp").putLong("popup_sort", advertisement.sort);

            owner.owner.show();
        }
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }

}
