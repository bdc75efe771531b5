/*
 * Forwards the extras of each Umeng message to the shared listener whenever Umeng asks for its
 * notification. The base handler then builds that notification as usual.
 */
package com.hj.push;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

final class PushMessageHandler extends UmengMessageHandler {

    @Override
    public final Notification getNotification(Context context, UMessage uMessage) {
        if (PushHelper.listener != null) {
            PushMessage message = new PushMessage();
            message.setExtra(uMessage.extra);
            PushHelper.listener.onMessage(message);
        }
        return super.getNotification(context, uMessage);
    }

}
