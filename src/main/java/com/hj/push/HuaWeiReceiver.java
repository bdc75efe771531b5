/*
 * Receives Huawei push events. A token is reported to the shared PushHelper listener with type 2.
 * Both pass-through payloads and the payloads of tapped notifications are flattened into one JSON
 * object, parsed into a string map and forwarded as a PushMessage. Any parse failure is printed
 * and that message is dropped.
 */
package com.hj.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import java.util.Map;

/**
 * 华为推送消息接收器
 */
public class HuaWeiReceiver extends PushEventReceiver {

    @Override
    public void onToken(Context context, String token, Bundle bundle) {
        if (PushHelper.listener != null) {
            PushHelper.listener.onToken(token, 2);
        }
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msgBytes, Bundle bundle) {

        try {
            //PUSH透传消息的内容
            String content = new String(msgBytes, "UTF-8");
            // All brackets and braces are stripped and one pair of braces is put back, so
            // [{"id":"7"}] becomes {"id":"7"}; nested values end up flattened into the one object.
            content = "{" + content.replace("[", "").replace("]", "").replace("}", "").replace("{", "") + "}";
            Map<String, String> map = GsonFactory.createGson().fromJson(content, new PushExtraTypeToken(this).getType());
            //接收自定义消息
            PushMessage message = new PushMessage();
            message.setExtra(map);

            if (PushHelper.listener != null) {
                PushHelper.listener.onMessage(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false after handling, whether or not parsing succeeded.
        return false;
    }


    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        // Only opened notifications or button clicks that carry extras are handled here; other
        // events go straight to the base class.
        if (null != extras && (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) ||
                PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event))) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            // A zero id means none was supplied, so nothing is cancelled.
            if (0 != notifyId) {
                ((NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notifyId);
            }
            String content = extras.getString("pushMsg");
            // A missing pushMsg makes replace throw here; the exception is caught and printed, so
            // nothing is forwarded.
            try {
                content = "{" + content.replace("[", "").replace("]", "").replace("}", "").replace("{", "") + "}";
                Map<String, String> map = GsonFactory.createGson().fromJson(content, new PushExtraTypeTokenAlt(this).getType());
                PushMessage message = new PushMessage();
                message.setExtra(map);
                if (PushHelper.listener != null) {
                    PushHelper.listener.onMessage(message);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The base handler runs for every event, after the local handling.
        super.onEvent(context, event, extras);
    }


}
