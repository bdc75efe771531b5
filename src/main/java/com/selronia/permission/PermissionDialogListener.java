/*
 * Handles the denial dialog's positive button, branching on the stored value PermissionActivity
 * read for the denied set. Value 1 reports a type-specific event, records 2 and returns 3, so a
 * later denial of the same set shows the settings wording. Any other value reports different
 * events and opens system settings.
 */
package com.selronia.permission;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.hj.uikit.dialog.OnPositiveClickListener;
import com.hj.util.SpUtils;
import com.selronia.common.device.EventReporter;

/**
 * Positive button. storedValue is the value stored for this permission set (1 or 2).
 */
final class PermissionDialogListener implements OnPositiveClickListener {
    final PermissionActivity activity;
    final int storedValue;
    final String spKey;

    PermissionDialogListener(PermissionActivity activity, int storedValue, String spKey) {
        this.activity = activity;
        this.storedValue = storedValue;
        this.spKey = spKey;
    }

    @Override
    public final void onPositiveClick() {
        if (storedValue == 1) {
            if (activity.permissionType == 1) {
                EventReporter.reportEvent(activity, "qx;bj;w153");
            } else if (activity.permissionType == 2) {
                EventReporter.reportEvent(activity,"qx;dwbj;w19");
            }
            // Storing 2 makes the next onPermissionsDenied for this key pick the settings button
            // and the second content string.
            SpUtils.getInstance("permission_sp").putInt(spKey, 2);
            activity.finishWithResult(3);
        } else {
            if (activity.permissionType == 1) {
                EventReporter.reportEvent(activity, "qx;bj;w155");
            } else if (activity.permissionType == 2) {
                EventReporter.reportEvent(activity, "qx;dwbj;w18");
            }
            // Otherwise open the app details page in system settings and return 4 at once, without
            // waiting for the user.
            Intent goSet = new Intent();
            goSet.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI points the application details page at this app.
            goSet.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(goSet);
            activity.finishWithResult(4);
        }
    }
}
