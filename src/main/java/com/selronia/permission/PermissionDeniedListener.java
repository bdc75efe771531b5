/*
 * Exit button of a strong request's denial dialog: it reports an event when permissionType is 1,
 * then finishes the activity with result 2.
 */
package com.selronia.permission;

import com.hj.uikit.dialog.OnNegativeClickListener;
import com.selronia.common.device.EventReporter;

final class PermissionDeniedListener implements OnNegativeClickListener {
    final PermissionActivity activity;

    PermissionDeniedListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNegativeClick() {
        if (activity.permissionType == 1) {
            EventReporter.reportEvent(activity, "qx;bj;w154");
        }
        activity.finishWithResult(2);
    }
}
