package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK (com.umeng.message, served by no registry): called for each
 * arrived message. Returning null lets the SDK show its default notification; the stand-in shows
 * none.
 */
public class UmengMessageHandler {
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
