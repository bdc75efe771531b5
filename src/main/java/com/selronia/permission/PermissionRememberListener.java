/*
 * Close button of a non-strong denial dialog: it reports an event for every type, stores 2 so the
 * next denial of the set shows the settings wording, and returns 5.
 */
package com.selronia.permission;

import com.hj.uikit.dialog.OnCloseClickListener;
import com.hj.util.SpUtils;
import com.selronia.common.device.EventReporter;

final class PermissionRememberListener implements OnCloseClickListener {

    final PermissionActivity activity;
    final String spKey;

    PermissionRememberListener(PermissionActivity activity, String spKey) {
        this.activity = activity;
        this.spKey = spKey;
    }

    @Override
    public final void onCloseClick() {
        EventReporter.reportEvent( activity,"qx;dwbj;w20");
        SpUtils.getInstance("permission_sp").putInt(spKey, 2);
        activity.finishWithResult(5);
    }
}
