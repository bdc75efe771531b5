/*
 * When a broadcast arrives, starts UserStatusCheckService, but only if a non-empty value is stored
 * under the "push clientid" preference. Otherwise it does nothing.
 */
package com.velvolix.b2b2p.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvolix.b2b2p.service.UserStatusCheckService;
import com.velvolix.b2b2p.utils.CommonUtils;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String puid = (String) CommonUtils.getPreference(context, "push clientid", "");
        if (CommonUtils.isNotEmpty(puid)) {
            Intent serviceIntent = new Intent();
            serviceIntent.setClass(context, UserStatusCheckService.class);
            context.startService(serviceIntent);
        }
    }
}
