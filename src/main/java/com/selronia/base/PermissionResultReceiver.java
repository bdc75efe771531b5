/*
 * Listens for permission results and reacts only to request codes 100 and 400. For a denial it
 * broadcasts the common location action with no extras; a granted result sends nothing from here.
 */
package com.selronia.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


final class PermissionResultReceiver extends BroadcastReceiver {
    final BaseWebActivity activity;

    PermissionResultReceiver(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            int requestCode = intent.getIntExtra("permission_result_request_code", 0);
            int permissionResult = intent.getIntExtra("permission_result", 0);
            // Missing extras default to 0, so a missing result counts as a denial. Only a result
            // of exactly 1 is treated as granted.
            if (requestCode == 100 || requestCode == 400) {
                boolean granted = 1 == permissionResult;
                // A denied request is passed on as a location broadcast without a result.
                if (!granted) {
                    this.activity.sendBroadcast(new Intent(com.selronia.common.location.LocationReceiver.action));
                }
            }
        }
    }
}
