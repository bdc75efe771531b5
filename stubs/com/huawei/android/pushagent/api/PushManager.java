/*
 * Keeps a locally made token and the message switch in private preferences; requestToken
 * broadcasts the token straight to the app, with no server involved.
 */
package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huawei.android.pushagent.PushReceiver;

import java.util.UUID;

/**
 * Stand-in for the Huawei push SDK (com.huawei.android.pushagent, served by no registry). There is
 * no push server: requestToken answers locally with a token made once per install, delivered by
 * broadcast to the app's receiver (a PushReceiver declared for ACTION_REGISTRATION).
 */
public class PushManager {
    private static final String PREFS = "hwpush";

    public static void requestToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        Intent intent = new Intent(PushReceiver.ACTION_REGISTRATION).setPackage(context.getPackageName());
        intent.putExtra("device_token", token.getBytes());
        context.sendBroadcast(intent);
    }

    public static void enableReceiveNormalMsg(Context context, boolean enable) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("normal_msg", enable).apply();
    }

    /** Whether pass-through messages are let through to the receiver (on until switched off). */
    public static boolean receiveNormalMsg(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("normal_msg", true);
    }
}
