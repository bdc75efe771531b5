/*
 * Serves as the static entry point of the statistics module: apps call init, call onResume and
 * onPause from every activity, and use the event and configuration methods. onResume treats a gap
 * of more than one minute since the last stored time as a new launch. In that case it creates a
 * session id, registers a battery receiver and sends launch data; otherwise it reuses the session
 * id. onPause posts a send of pending data to run 30 seconds later on the main-looper handler, and
 * the next onResume cancels it. onPause also clears isForeground, which ActivationSender polls,
 * and unregisters the receiver. Settings live in static fields or in SharedPreferences.
 */
package com.pelvivia.log;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;

import com.pelvivia.common.Config;
import com.pelvivia.log.activation.EventStore;
import com.pelvivia.model.NetInfoData;
import com.pelvivia.service.ICrashHandler;
import com.pelvivia.util.CrashReporter;
import com.pelvivia.util.Logger;
import com.pelvivia.util.MetaDataUtil;
import com.pelvivia.util.PrefsUtil;
import com.pelvivia.util.TJDeviceInfoUtil;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Statistics {
    public static final String tag = "TJStatistics";

    /**
     * Checked only by onResume and onPause; the event, error and net-info methods still record
     * when this is false.
     */
    private static boolean statisticsEnabled = true;
    private static boolean sendMd5Enabled = true;

    // 当前应用是否处在前台
    public static boolean isForeground = false;

    /**
     * Stays empty until onResume starts a session or either lifecycle method loads the stored id
     * from EventStore.
     */
    private static String sessionId = "";
    /**
     * Defaults for the preference reads below; setAppStartInterval also updates its field, while
     * setAppActivateInterval writes only the preference.
     */
    private static int appStartInterval = 10;
    private static int appActivateInterval = 30;
    /**
     * Paired with batteryReceiver so that onPause unregisters at most once per registration.
     */
    private static boolean receiverRegistered = false;
    private static BatteryReceiver batteryReceiver;

    private static DelayHandler handler = new DelayHandler();
    /**
     * Five-thread pool used by reportNetInfo; it is recreated there if it is null.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);
    public static final int MSG_ID_SEND_EVENT = 0x01;
    public static final int MSG_ID_REMOVE_SEND_EVENT = 0x02;

    public static String sVersionCode;
    public static String sVersionName;
    public static String sHeaderExtend;
    public static String sOriginVersionCode;
    public static String sOriginVersionName;

    /**
     * 初始化函数，在Application.onCreate中调用
     */
    public static void init(Context app) {
        // Crash reporting is installed only outside debug mode, whereas the overload that takes a
        // handler installs it unconditionally.
        if (!Config.debug) {
            CrashReporter.getInstance().init(app);
        }
    }

    public static void init(Context app, ICrashHandler iCrashHandler) {
        CrashReporter.getInstance().init(app, iCrashHandler);
    }

    /**
     * 开始新Activity的生命周期，请在每一个Activity.onResume中调用该函数
     * 
     * @param currentContext
     *            当前Activity或Context
     */
    public static void onResume(Context currentContext) {
        // Cancels the 30-second delayed send posted by the last onPause, so switching between
        // activities within 30 seconds sends nothing; this runs even when statistics are disabled.
        if (handler != null)
            // 页面有切换，上次的就可以移除了
            handler.removeCallbacksAndMessages(null);
        if (currentContext == null || !statisticsEnabled) {
            return;
        }
        Context context = currentContext;
        // Storage calls use the application context, while the receiver is registered on the
        // caller's own context through contextRef.
        if (currentContext instanceof Activity) {
            context = currentContext.getApplicationContext();
        }
        if (context == null) {
            return;
        }
        isForeground = true;
        WeakReference<Context> contextRef = new WeakReference<Context>(currentContext);
        SessionHelper.refresh(context);
        long nowTimeStamp = System.currentTimeMillis();
        long lastTimeStamp = EventStore.getLastTime(context);
        boolean isStart = false;
        Logger.d(tag, "cur:" + nowTimeStamp + "\t last+" + lastTimeStamp);
        // 距上次记录超过1分钟视为新的启动
        if (nowTimeStamp - lastTimeStamp > 60000L) {
            // 刷新为最新的session
            sessionId = TJDeviceInfoUtil.getSessionId();
            Logger.i(tag, "新的SessionId:" + sessionId);
            Logger.d(tag, "要发送老的数据+" + "本次启动数据给服务器");
            // 注册电池广播以更新电池信息
            receiverRegistered = true;
            batteryReceiver = new BatteryReceiver();
            if (contextRef.get() != null)
                contextRef.get().registerReceiver(batteryReceiver,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // 发送启动数据
            DataSender.sendLaunchData(context, nowTimeStamp);
            isStart = true;
        } else {
            Logger.d(tag, "sessionid != null &&  间隔<1 mint");
            // After a process restart the static id is empty, so the persisted session id is
            // reloaded rather than a new one created.
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = EventStore.getSessionId(context);
            }
        }
        // 本地记录会话信息
        EventStore.saveActivation(context, sessionId, isStart);
    }

    /**
     * 结束当前Activity的生命周期，请在每一个Activity.onPause中调用该函数。
     * <p>
     * 在方法中将isForeground置为false；
     * @param currentContext
     *            当前Activity或Context
     */
    public static void onPause(Context currentContext) {
        if (currentContext != null) {
            if (!statisticsEnabled) {
                return;
            }
            Context context = currentContext;
            if (currentContext instanceof Activity) {
                context = currentContext.getApplicationContext();
            }
            if (context == null) {
                return;
            }

            // 延迟30秒发送
            if (handler != null) {
                Message message = new Message();
                message.what = MSG_ID_SEND_EVENT;
                message.obj = context;
                handler.sendMessageDelayed(message, 30000L);
            }

            // 标识应用退出前台
            isForeground = false;
            SessionHelper.refresh(context);
            if (TextUtils.isEmpty(sessionId)) {
                sessionId = EventStore.getSessionId(context);
            }
            EventStore.saveActivation(context, sessionId, false);
            // 退出时同时注销电池接收器
            if (receiverRegistered) {
                try {
                    // If this context is not the one the receiver was registered on, Android
                    // throws; the exception is caught and the flag stays true, so a later onPause
                    // tries again.
                    currentContext.unregisterReceiver(batteryReceiver);
                    receiverRegistered = false;
                    batteryReceiver = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开放错误报告接口
     * @param context
     * @param title
     *            报告标题
     * @param cause
     *            错误原因
     */
    public static void reportError(Context context, String title, String cause) {
        // Only the cause is required; the title may be empty.
        if (context == null || TextUtils.isEmpty(cause))
            return;
        CrashReporter.getInstance().reportError(context, title, cause);
    }

    /**
     * 基础统计点 用户自定义方法 事件触发时调用
     * 
     * @param context
     * @param who
     *            触发位置
     */
    public static void onEvent(Context context, String who) {
        if (context == null || TextUtils.isEmpty(who)) {
            return;
        }
        // Unlike the map overload, exceptions from EventStore here are not caught.
        EventStore.saveEvent(context, who);
    }

    /**
     * 带参数的统计点
     * 
     * @param context
     */
    public static void onEvent(Context context, Map<String, String> map) {
        if (context == null || map == null || map.size() == 0) {
            return;
        }
        try {
            // Any exception while saving the map is printed and swallowed.
            EventStore.saveEvents(context, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新当前会话的结束时间戳
     * @param context
     */
    public static void updateEndStamp(Context context) {
        // No null check; before any session is set this passes the empty sessionId.
        EventStore.updateEndStamp(context, sessionId);
    }

    /**
     * 统计服务执行时长点，在子线程中发送
     * 
     * @param context
     * @param type
     *            触发位置
     * @param timeStamps
     *            触发时间
     */
    public static void onServiceCreate(final Context context, final String type, final String timeStamps) {
        // Starts a new thread on every call; context is not checked for null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataSender.sendServiceData(context, timeStamps, type, true);
            }
        }).start();
    }

    public static void onBackgroundEvent(Context context, String who) {
        if (context == null || TextUtils.isEmpty(who))
            return;
        EventStore.saveBackgroundEvent(context, who, true);
    }

    /**
     * 设置活动留存周期 默认6
     * 
     * @param context
     * @param interval
     */
    public static void setAPPArriveInterval(Context context, int interval) {
        // Intervals of zero or less are ignored; commit writes the preference synchronously.
        if (context == null || interval <= 0)
            return;
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.edit().putInt("app_arrive_interval", interval).commit();
    }

    /**
     * 当前设置的留存周期
     * 
     * @param context
     * @return 6 为默认值
     */
    public static int getAppArriveInterval(Context context) {
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        return prefs.getInt("app_arrive_interval", 6);
    }

    /**
     * 返回用户自定义启动间隔时间 默认10
     */
    public static int getAppStartInterval(Context context) {
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        // The fallback is the static field, so after setAppStartInterval in this process the
        // default mirrors the last value set.
        return prefs.getInt("appStartInterval", appStartInterval);
    }

    /**
     * 设置用户自定义启动间隔时间
     * 
     * @param context
     * @param interval
     */
    public static void setAppStartInterval(Context context, int interval) {
        if (context == null || interval <= 0)
            return;
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        appStartInterval = interval;
        prefs.edit().putInt("appStartInterval", interval).commit();
    }
 
    /**
     * 设置应用版本号
     * 
     * @param code
     */
    public static void setAppVersionCode(String code) {
        sVersionCode = code;
    }

    /**
     * 设置应用显示版本值
     * 
     * @param name
     */
    public static void setAppVersionName(String name) {
        sVersionName = name;
    }

    /**
     * 设置应用原始显示版本值
     * 
     * @param name
     */
    public static void setAppOriginVersionName(String name) {
        sOriginVersionName = name;
    }

    /**
     * 设置应用原始版本号
     * 
     * @param code
     */
    public static void setAppOriginVersionCode(String code) {
        sOriginVersionCode = code;
    }
    
    /**
     * 当前会话id
     */
    static String getSessionId() {
        return sessionId;
    }

    /**
     * 返回用户自定义激活间隔时间 默认30
     */
    public static int getAppActivateInterval(Context context) {
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        // The fallback is always 30, because setAppActivateInterval writes only the preference and
        // never this field.
        return prefs.getInt("appActivateInterval", appActivateInterval);
    }

    /**
     * 设置用户自定义激活间隔时间
     * 
     * @param context
     * @param interval
     */
    public static void setAppActivateInterval(Context context, int interval) {
        if (context == null || interval <= 0)
            return;
        SharedPreferences prefs = PrefsUtil.getPrefs(context);
        prefs.edit().putInt("appActivateInterval", interval).commit();
    }

    /**
     * 停止等待中的激活数据发送
     */
    public static void exitStatistic() {
        // Stops every ActivationSender that is waiting, but a sender constructed later resets the
        // flag and runs normally.
        ActivationSender.stopSending();
    }

    /**
     * 设置是否用于外部调试
     * 
     * @param isDebug
     *            是否调试模式
     */
    public static void setDebug(boolean isDebug) {
        Config.debug = isDebug;
    }

    public static boolean isDebug() {
        return Config.debug;
    }

    public static void setSendInstallInfo(boolean state) {
        Config.sendInstallInfo = state;
    }

    /**
     * 自定义md5报活统计
     * 
     * @param enabled
     *            设置是否需要打开md5报活功能 ture 打开， false 关闭， 默认true 打开
     */
    public static void setSendMd5Data(boolean enabled) {
        sendMd5Enabled = enabled;
    }

    public static boolean isSendMd5Data() {
        return sendMd5Enabled;
    }

    /**
     * 自定义统计模块 统计
     * 
     * @param enabled
     *            设置是否需要打开统计模块 ture 打开， false 关闭， 默认打开
     */
    public static void setStatistics(boolean enabled) {
        statisticsEnabled = enabled;
    }

    public static boolean isStatistics() {
        return statisticsEnabled;
    }

    /**
     * 设置统计key
     * 
     * @param context
     * @param key
     */
    public static void setStatisticKey(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Stored in the common preferences file under "app_key", where getAppTJParam(context,
        // "app_key") will find it.
        PrefsUtil.getPrefs(context, "tj2345_common").edit().putString("app_key", key).commit();
    }

    /**
     * 设置项目名称
     * 
     * @param context
     * @param projectName
     */
    public static void setProjectName(Context context, String projectName) {
        if (context == null || TextUtils.isEmpty(projectName)) {
            return;
        }
        PrefsUtil.getPrefs(context, "tj2345_common").edit()
                .putString("project_name", projectName).commit();
    }

    public static void setUmengChannel(Context context, String umengChannel) {
        if (context == null || TextUtils.isEmpty(umengChannel)) {
            return;
        }
        PrefsUtil.getPrefs(context, "tj2345_common").edit().putString("UMENG_CHANNEL", umengChannel)
                .commit();
    }

    public static String getAppTJParam(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }

        // The preference value wins; an empty one falls back to MetaDataUtil.getMetaData, so the
        // result may still be empty or null.
        String appName = PrefsUtil.getPrefs(context, "tj2345_common").getString(name, "");
        if (TextUtils.isEmpty(appName)) {
            appName = MetaDataUtil.getMetaData(context, name);
        }
        return appName;
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            // A null context yields "UNKNOWN" here, but "" in getUId.
            return "UNKNOWN";
        }
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }

        return TJDeviceInfoUtil.getUuid(context);
    }

    public static String getUId(Context context) {
        if (context == null) {
            return "";
        }
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }

        return TJDeviceInfoUtil.getUID(context);
    }

    public static void reportNetInfo(Context context, final NetInfoData netInfoData) {
        if (netInfoData == null || context == null)
            return;
        // Only the application context is captured, so the queued task does not keep an Activity
        // alive.
        final Context appContext = context.getApplicationContext();
        if (threadPool == null) {
            threadPool = Executors.newFixedThreadPool(5);
        }
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // JSON is built and sent on a pool thread; any failure is printed and dropped.
                    JSONObject netJson = new NetInfoJsonBuilder().build(netInfoData);
                    DataSender.sendNetInfo(appContext, netJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setHeaderExtend(String headerExtend) {
        sHeaderExtend = headerExtend;
    }
}
