/*
 * Click listener that SuspendImageTarget sets on the floating image once that image has loaded.
 */
package com.selronia.common.ui;

import android.view.View;

final class SuspendClickListener implements View.OnClickListener {

    final SuspendImageTarget owner;

    SuspendClickListener(SuspendImageTarget suspendImageTarget) {
        owner = suspendImageTarget;
    }

    @Override
    public final void onClick(View v) {
    }
}
