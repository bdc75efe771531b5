package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, served by no registry). There is no
 * push server: registerPush answers locally with a regId made once per app id and kept in the
 * app's preferences, delivered as the "register" command result by broadcast to the app's
 * receiver (a PushMessageReceiver declared for ACTION_RECEIVE_MESSAGE). Without an app id or key
 * the result carries an error code and no regId.
 */
public abstract class MiPushClient {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String KEY_COMMAND = "key_command";
    public static final String COMMAND_REGISTER = "register";

    private static final String PREFS = "mipush";

    public static void registerPush(Context context, String appID, String appToken) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        MiPushCommandMessage result;
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appToken)) {
            result = new MiPushCommandMessage(COMMAND_REGISTER, null, 70000001L);
        } else {
            String regId = sp.getString("regId_" + appID, null);
            if (regId == null) {
                regId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("regId_" + appID, regId).apply();
            }
            sp.edit().putBoolean("enabled", true).apply();
            result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L);
        }
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(KEY_COMMAND, result);
        context.sendBroadcast(intent);
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void disablePush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", false).apply();
    }

    /**
     * Cancels every notification this app has posted, whereas MiPush's clearNotification removes
     * only the notifications its pushes showed.
     */
    public static void clearNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
