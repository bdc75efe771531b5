/*
 * Handles taps on Umeng notifications with a custom action by wrapping the message's extra map in
 * a PushMessage and forwarding it to the shared PushHelper listener.
 */
package com.hj.push;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

final class PushClickHandler extends UmengNotificationClickHandler {

    @Override
    public final void dealWithCustomAction(Context context, UMessage uMessage) {
        // With no listener set, the tap is dropped.
        if (PushHelper.listener != null) {
            PushMessage message = new PushMessage();
            message.setExtra(uMessage.extra);
            PushHelper.listener.onMessage(message);
        }

    }
}
