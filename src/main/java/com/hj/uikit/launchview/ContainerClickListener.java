/*
 * Click handler for the launch image container; each click stops the skip countdown timer if one
 * is running.
 */
package com.hj.uikit.launchview;

import android.view.View;

import com.hj.uikit.launchview.listener.FlxViewListener;

/**
 * 容器点击事件
 */
final class ContainerClickListener implements View.OnClickListener {
    final FlxView view;

    ContainerClickListener(FlxView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.flxlistener != null) {
            FlxViewListener listener = view.flxlistener;
            String extra = view.extraData;
        }
        view.stopCountDownTimer();
    }
}
