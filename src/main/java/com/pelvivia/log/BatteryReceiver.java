/*
 * Keeps the most recent battery level as a percentage in a static field, which stays -1 until the
 * first battery broadcast arrives.
 */
package com.pelvivia.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {
    public static int batteryLevel = -1;

    @Override
    public void onReceive(Context context, Intent batteryIntent) {
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Integer division: a level of 45 with a scale of 50 gives 45*100/50 = 90.
        batteryLevel = batteryIntent.getExtras().getInt(BatteryManager.EXTRA_LEVEL) * 100 / scale;
    }
}
