/*
 * Receives Xiaomi push callbacks. For notifications that arrive or are clicked, the extra map is
 * forwarded to the shared PushHelper listener as a PushMessage; pass-through messages are only
 * recorded in fields. Command results record the registration id, alias, topic and accept window.
 * Of these, the id is reported with type 1 and a set alias is passed to the listener.
 */
package com.hj.push;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

/**
 * 小米推送消息接收器
 */
public class XMPushReceiver extends PushMessageReceiver {
    /**
     * Registration id from a successful register command; both onCommandResult and
     * onReceiveRegisterResult set it.
     */
    private String regId;
    //小米推送内容
    private String content;
    private String topic;
    private String alias;
    private String userAccount;
    private String acceptStart;
    private String acceptEnd;

    private long startTime = -1;

    /**
     * 收到透传消息时，此方法会被触发。
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        //小米推送内容
        content = miPushMessage.getContent();
        // Only the first non-empty value among topic, alias and user account is stored, so a
        // message carrying both a topic and an alias leaves alias unchanged.
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            topic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            alias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            userAccount = miPushMessage.getUserAccount();
        }
    }


    /**
     * 当用户点击到通知栏的时候此方法会被触发。
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {


        // content is overwritten on every message, so it holds only the latest one.
        content = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            topic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            alias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            userAccount = miPushMessage.getUserAccount();

        }

        // Unlike pass-through messages, a click forwards its extras; with no listener set, the
        // click is only recorded.
        PushMessage message = new PushMessage();
        //接收自定义消息
        Map<String, String> map = miPushMessage.getExtra();
        message.setExtra(map);
        if (PushHelper.listener != null) {
            PushHelper.listener.onMessage(message);
        }


    }


    /**
     * 通知消息到达时触发，附加内容转发给回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {

        content = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            topic = miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            alias = miPushMessage.getAlias();
        } else if (!TextUtils.isEmpty(miPushMessage.getUserAccount())) {
            userAccount = miPushMessage.getUserAccount();
        }
        // Arrival forwards the same extras as a click, so a listener may see one notification
        // twice: once when it arrives and once when it is tapped.
        PushMessage message = new PushMessage();
        //接收自定义消息
        Map<String, String> map = miPushMessage.getExtra();
        message.setExtra(map);

        if (PushHelper.listener != null) {
            PushHelper.listener.onMessage(message);
        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        // These are the first and second command arguments, or null when the list is missing or
        // too short.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Result code 0 marks success; a failed command changes no field and notifies no one.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                //保存 regId
                regId = cmdArg1;
                if (PushHelper.listener != null) {
                    // The Xiaomi registration id is reported as the token with type 1.
                    PushHelper.listener.onToken(regId, 1);
                }
            }
        } else if ("set-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                //接收到系统设置的别名
                alias = cmdArg1;
                if (PushHelper.listener != null) {
                    // Only a successful set-alias reaches the listener; unset-alias and topic
                    // results just update the fields.
                    PushHelper.listener.onAlias(alias);

                }
            }

        } else if ("unset-alias".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                //接收到系统需要删除的别名
                alias = cmdArg1;
                if (PushHelper.listener != null) {

                }

            }

        } else if ("subscribe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                //接收到订阅
                topic = cmdArg1;
                if (PushHelper.listener != null) {

                }


            }

        } else if ("unsubscibe-topic".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                //接收到 解除订阅
                topic = cmdArg1;
                if (PushHelper.listener != null) {

                }
            }
        } else if ("accept-time".equals(command)) {
            // accept-time stores the start and end of the window from the first two arguments;
            // either one is null if absent.
            if (miPushCommandMessage.getResultCode() == 0L) {
                //接收时间段
                acceptStart = cmdArg1;
                acceptEnd = cmdArg2;
            }
        }


    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Register results also arrive here, but this path only stores regId; the token reaches
        // the listener only through onCommandResult.
        String command = miPushCommandMessage.getCommand();
        List<String> arguments = miPushCommandMessage.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if (arguments != null && arguments.size() > 1) {
            arguments.get(1);
        }
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        }


    }


}
