/*
 * Click handler for the skip button; each click cancels the running countdown, so its onFinish no
 * longer runs.
 */
package com.hj.uikit.launchview;

import android.view.View;

import com.hj.uikit.launchview.listener.FlxViewListener;

/**
 * 跳过按钮点击事件
 */
final class SkipClickListener implements View.OnClickListener {
    final FlxView view;

    SkipClickListener(FlxView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        if (view.flxlistener != null) {
            FlxViewListener listener = view.flxlistener;
        }
        view.stopCountDownTimer();
    }
}
