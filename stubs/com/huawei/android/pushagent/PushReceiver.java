/*
 * Sends each push broadcast by its action to onToken or onPushMsg; onEvent is never called here,
 * unlike the SDK, which reports notification clicks through it.
 */
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.api.PushManager;

/**
 * Stand-in for the Huawei push SDK (com.huawei.android.pushagent, served by no registry): the
 * app's receiver base. onReceive hands a delivered token (ACTION_REGISTRATION with the bytes in
 * "device_token") to onToken, and a pass-through message (ACTION_RECEIVE with the bytes in
 * "msg_data") to onPushMsg while PushManager lets normal messages through.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            onToken(context, new String(intent.getByteArrayExtra("device_token")), extras);
        } else if (ACTION_RECEIVE.equals(intent.getAction()) && PushManager.receiveNormalMsg(context)) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
