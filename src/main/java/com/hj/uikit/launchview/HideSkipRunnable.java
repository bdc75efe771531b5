/*
 * Task posted by showImage; if the image has not arrived by then, it clears isInTime so a later
 * arrival no longer shows the skip button or starts the countdown.
 */
package com.hj.uikit.launchview;

import com.hj.uikit.launchview.listener.FlxViewListener;

final class HideSkipRunnable implements Runnable {
    final FlxView view;

    HideSkipRunnable(FlxView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.isInTime) {
            view.isInTime = false;
            if (view.flxlistener != null) {
                FlxViewListener listener = view.flxlistener;
            }
        }
    }
}
