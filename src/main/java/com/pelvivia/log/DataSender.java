/*
 * Builds JSON payloads for launch, pending events, activation, service and network-error reports,
 * and POSTs each one to host plus a path. Every payload starts from common(), which adds the app
 * keys, device id, version and model, and each report then adds its own fields. Sent state lives
 * in SharedPreferences through EventStore and SessionHelper. Events and use time are removed only
 * after a 200 answer, and a failed activation is parked as pending data. Only sendLaunchData
 * starts its own thread; the other send methods run on whatever thread calls them.
 */
package com.pelvivia.log;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.pelvivia.log.activation.EventStore;
import com.pelvivia.util.Logger;
import com.pelvivia.util.PrefsUtil;
import com.pelvivia.util.TJDeviceInfoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the statistics, always off the main thread (sendLaunchData starts its own thread)
 */
public class DataSender {

    /**
     * The statistics server
     */
    public static String host = "https://stat-server.example";

    /**
     * Returns at once and does the work on a new thread, so a launch post that fails or throws is
     * only printed and the activation step still starts.
     */
    static void sendLaunchData(final Context context, final long timeStamp) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = common(context);
                    json.put("sessionId", Statistics.getSessionId());
                    json.put("time", timeStamp);
                    json.put("battery", BatteryReceiver.batteryLevel);
                    post("/launch", json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // activation data goes once the app has stayed in front for the activate interval; eventSubType 1 means the device's first activation
                boolean activated = PrefsUtil.getPrefs(context).getBoolean("activated", false);
                // The last argument is 0 once a successful sendActivation has saved the activated
                // flag, and 1 until then, so a fresh install passes 1.
                new ActivationSender(context, Statistics.getAppActivateInterval(context), 1,
                        activated ? 0 : 1).start();
            }
        }).start();
    }

    /**
     * Sends the stored session and events, and removes them once sent
     */
    static void sendPendingData(Context context) {
        try {
            // Events and use time are read before the post, so exactly what was sent is removed
            // afterwards and anything added while the post is in flight survives.
            JSONArray events = EventStore.getEvents(context);
            long useTime = SessionHelper.getUseTime(context);
            JSONObject json = common(context);
            json.put("session", EventStore.getSession(context));
            json.put("useTime", useTime);
            json.put("events", events);
            if (post("/event", json)) {
                // Drops only the first events.length() entries: if 3 were sent while a 4th was
                // saved, the 4th stays stored.
                EventStore.removeEvents(context, events.length());
                // Subtracts rather than clears: with 5000 ms sent and 2000 ms added meanwhile,
                // 7000 becomes 2000.
                SessionHelper.removeUseTime(context, useTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends activation data; on failure the oldest unsent one is kept for the next launch
     */
    static void sendActivation(Context context, int eventType, int eventSubType, String pendingData) {
        // Stays null if building the JSON fails, so nothing is parked in that case.
        String data = null;
        try {
            JSONObject json = common(context);
            json.put("eventType", eventType);
            json.put("eventSubType", eventSubType);
            json.put("sessionId", Statistics.getSessionId());
            json.put("time", System.currentTimeMillis());
            if (!TextUtils.isEmpty(pendingData)) {
                json.put("pending", new JSONObject(pendingData));
            }
            // Serialised before posting so the same payload can be parked if the post fails or
            // throws.
            data = json.toString();
            if (post("/activate", json)) {
                // A 200 answer marks the device activated, which makes later launches pass 0, and
                // clears any parked data.
                PrefsUtil.getPrefs(context).edit().putBoolean("activated", true).commit();
                SessionHelper.setPendingData(context, "");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a first attempt parks its payload. A retry that carried pendingData and failed
        // leaves the earlier parked copy untouched, so the oldest one is kept.
        if (TextUtils.isEmpty(pendingData) && data != null) {
            SessionHelper.setPendingData(context, data);
        }
    }

    static void sendServiceData(Context context, String timeStamps, String name, boolean start) {
        try {
            JSONObject json = common(context);
            json.put("service", name);
            json.put("time", timeStamps);
            json.put("start", start);
            post("/service", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other senders, JSON and network errors reach the caller here, and the post result
     * is ignored.
     */
    static void sendNetInfo(Context context, JSONObject netJson) throws Exception {
        JSONObject json = common(context);
        json.put("netInfo", netJson);
        post("/netinfo", json);
    }

    /**
     * Throws if the package info lookup is needed and fails.
     */
    private static JSONObject common(Context context) throws Exception {
        JSONObject json = new JSONObject();
        json.put("appKey", Statistics.getAppTJParam(context, "app_key"));
        json.put("projectName", Statistics.getAppTJParam(context, "project_name"));
        json.put("channel", Statistics.getAppTJParam(context, "UMENG_CHANNEL"));
        json.put("uid", TJDeviceInfoUtil.getUuid(context));
        json.put("packageName", context.getPackageName());
        json.put("versionCode", Statistics.sVersionCode);
        // Falls back to the installed package's versionName when Statistics.sVersionName is null.
        json.put("versionName", Statistics.sVersionName != null ? Statistics.sVersionName
                : context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        json.put("originVersionCode", Statistics.sOriginVersionCode);
        json.put("originVersionName", Statistics.sOriginVersionName);
        json.put("headerExtend", Statistics.sHeaderExtend);
        json.put("model", Build.MODEL);
        json.put("osVersion", Build.VERSION.RELEASE);
        return json;
    }

    /**
     * POSTs JSON to the statistics server
     * @return whether the server answered 200
     */
    private static boolean post(String path, JSONObject json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(host + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            Logger.d(Statistics.tag, path + " -> " + code);
            // Any other status, such as 500 or a redirect, gives false, while I/O failures throw
            // instead.
            return code == HttpURLConnection.HTTP_OK;
        } finally {
            // Runs even when writing or reading the status throws, so no connection is left open.
            conn.disconnect();
        }
    }
}
