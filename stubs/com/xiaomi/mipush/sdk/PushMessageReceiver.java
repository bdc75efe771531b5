package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, served by no registry): the app's
 * receiver base. onReceive hands a delivered command result (MiPushClient.ACTION_RECEIVE_MESSAGE
 * with MiPushClient.KEY_COMMAND) to onCommandResult, and a register result also to
 * onReceiveRegisterResult, as the SDK does.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.KEY_COMMAND);
        // Only command results are dispatched, so onReceivePassThroughMessage,
        // onNotificationMessageArrived and onNotificationMessageClicked are never called from
        // here, unlike MiPush's receiver, which routes messages to them.
        if (command != null) {
            onCommandResult(context, command);
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
