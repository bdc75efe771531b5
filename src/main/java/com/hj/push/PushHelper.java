/*
 * Chooses one of three push providers from pushChannel and switches the others off: 2 uses Huawei,
 * 3 uses Umeng, and any other value, including the default 1, uses Xiaomi. Xiaomi and Umeng
 * settings come from the asset file named push, read as Java properties. Receivers and handlers
 * report tokens and messages through the static listener. setListener should therefore be called
 * before init, or callbacks that arrive early are dropped.
 */
package com.hj.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.huawei.android.pushagent.api.PushManager;
import com.umeng.message.PushAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * 推送帮助类
 * <p>
 * 在小米、华为、友盟推送之间进行切换控制
 */
public class PushHelper {

    private final static String TAG = PushHelper.class.getSimpleName();
    //1小米 2华为 3 友盟
    private static int pushChannel = 1;

    /**
     * Shared by every receiver and handler; each one checks it for null and silently drops the
     * callback when it is unset.
     */
    public static PushCallback listener;

    public static void init(Context context) {
        String brand = Build.MANUFACTURER;

        // For Huawei, Xiaomi is unregistered and disabled and Umeng is disabled, then a Huawei
        // token is requested; it arrives later in HuaWeiReceiver.onToken.
        if (pushChannel == 2) {
            MiPushClient.unregisterPush(context);
            MiPushClient.disablePush(context);

            PushAgent.getInstance(context).disable(new DisableCallback());
            PushManager.requestToken(context);
            PushManager.enableReceiveNormalMsg(context, true);
        } else if (pushChannel == 3) {
            MiPushClient.unregisterPush(context);
            MiPushClient.disablePush(context);
            PushManager.enableReceiveNormalMsg(context, false);
            PushAgent mPushAgent = PushAgent.getInstance(context);
            // If the push asset is missing or unreadable, the resource package is not set, but the
            // Umeng registration below still runs.
            try {
                Properties properties = new Properties();
                try (InputStream in = context.getAssets().open("push")) {
                    properties.load(in);
                }
                mPushAgent.setResourcePackageName(properties.getProperty("xmResPackage"));
            } catch (Exception e) {

            }
            mPushAgent.setNotificationClickHandler(new PushClickHandler());
            // The device token from register arrives in RegisterCallback and is reported as type
            // 3.
            mPushAgent.register(new RegisterCallback());
            mPushAgent.enable(new EnableCallback());
            mPushAgent.setMessageHandler(new PushMessageHandler());
            mPushAgent.setDebugMode(false);
        } else {
            PushAgent.getInstance(context).disable(new DisableFallbackCallback());
            PushManager.enableReceiveNormalMsg(context, false);
            Properties properties = new Properties();
            try {
                // Here a read failure skips Xiaomi registration entirely, because the exception
                // jumps past registerPush.
                try (InputStream in = context.getAssets().open("push")) {
                    properties.load(in);
                }
                String xmAppID = properties.getProperty("xmAppID");
                String xmAppKey = properties.getProperty("xmAppKey");
                // Registration happens only in the main process, so calls to init from the app's
                // other processes do not register with Xiaomi.
                if (isMainProcess(context)) {
                    MiPushClient.registerPush(context, xmAppID, xmAppKey);
                }
            } catch (Exception e) {

            }
        }

    }


    public static void setListener(PushCallback listener) {
        PushHelper.listener = listener;

    }

    /**
     * 判断当前进程是否为应用主进程
     */
    private static boolean isMainProcess(Context context) {
        // Looks for the running process entry with this pid and checks that its name equals the
        // package name, so a process named com.app:push fails against com.app; if no entry
        // matches, the result is false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
