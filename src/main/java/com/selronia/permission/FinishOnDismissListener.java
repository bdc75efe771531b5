/*
 * Finishes PermissionActivity when its denial dialog is dismissed; if no button listener has set a
 * result first, the caller gets no permission_result.
 */
package com.selronia.permission;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final PermissionActivity activity;

    FinishOnDismissListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
    }
}
