/*
 * Glide listener for a displayed launch image. When the image arrives while isInTime is still set,
 * it clears the flag, makes the container clickable, and either keeps the skip button hidden or
 * shows it and starts the countdown.
 */
package com.hj.uikit.launchview;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ShowImageRequestListener implements RequestListener<String, GlideDrawable> {
    final FlxView view;

    ShowImageRequestListener(FlxView view) {
        this.view = view;
    }

    @Override
    public final boolean onException(Exception exc, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        exc.toString();
        return false;
    }

    @Override
    public final boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // An image arriving after HideSkipRunnable has run leaves the container unclickable with
        // no skip button or countdown.
        if (!view.isInTime) {
            return false;
        }
        view.isInTime = false;
        // 容器可点
        view.flx_container_view.setClickable(true);
        // 显示跳转按钮、启动计时器
        if (view.isHideSkipView) {
            view.tv_skip.setVisibility(View.GONE);
        } else {
            view.tv_skip.setVisibility(View.VISIBLE);
            view.startCountDownTimer(view.skipShowTime);
        }
        // Returning false lets Glide still set the drawable on the ImageView.
        return false;
    }
}
