/*
 * POSTs app and device details to the upgrade server and parses the first line of the reply into
 * UpdateInfo. It gathers the app key, channel, version, APK MD5, a signature and device fields,
 * and sends them form-encoded. It then posts ResultNotifier to the main thread, or FailureNotifier
 * if an exception occurs, followed by CompleteNotifier. The callback therefore sees onComplete
 * last, after at most one of onResult and onFailure.
 */
package com.nortarel.upgrade;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nortarel.upgrade.util.AppUtils;
import com.nortarel.upgrade.util.Logger;
import com.nortarel.upgrade.util.RequestCallback;
import com.nortarel.upgrade.util.SignUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 此类用于在子线程中向升级服务器发送升级请求
 */
final class UpgradeRequestTask implements Runnable {
    final Context context;
    /**
     * Raw type; the notifiers call onResult, onFailure and onComplete on it.
     */
    final RequestCallback callback;

    UpgradeRequestTask(Context context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        InputStream is = null;
        BufferedReader br = null;
        HttpURLConnection conn = null;
        // A handler on the main looper makes every callback run on the UI thread, whatever thread
        // runs this task.
        Handler handler = new Handler(Looper.getMainLooper());

        try {
            conn = (HttpURLConnection) new URL(
                    "https://upgrade-server.example/index.php").openConnection();
            conn.setRequestMethod("POST");
            // A timeout throws, and the catch block reports it as a failure.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);

            // 准备请求服务器所需的参数
            StringBuffer param = new StringBuffer();

            String appKey = AppUtils.getMetaData(context, "UPGRADE2345_APPKEY");
            String channel = UpgradeManager.channel;
            // An empty configured channel falls back to a channel value from the manifest
            // meta-data.
            if (TextUtils.isEmpty(channel)) {
                channel = AppUtils.getMetaData(context.getApplicationContext(), "UMENG_CHANNEL");
            }
            String version = String.valueOf(AppUtils.getVersionCode(context));
            String userVersion = AppUtils.getVersionName(context);
            String oldMd5 = AppUtils.getApkMd5(context);
            String type = "update";
            // The signature covers the fixed key and the values sent below, joined in this order
            // with no separators; changing any value or the order changes the signature.
            String sign = SignUtils.sign("authkey" + appKey + channel + version + userVersion + oldMd5 + type);

            // 系统版本只取主、次版本号，并去掉次版本号中 "b" 及之后的部分
            String osVersion;
            // Examples: "4.4.2" gives "4.4", "9" gives "9", and "10.1beta" gives "10.1". A release
            // made only of dots splits into an empty array and gives an empty version.
            String release = Build.VERSION.RELEASE;
            if (TextUtils.isEmpty(release)) {
                osVersion = "";
            } else {
                String[] parts = release.split("\\.");
                if (parts != null && parts.length != 0) {
                    if (parts.length == 1) {
                        osVersion = parts[0];
                    } else {
                        String major = parts[0];
                        String minor = parts[1];
                        osVersion = major + "." + (minor.contains("b") ? minor.substring(0, minor.indexOf("b")) : minor);
                    }
                } else {
                    osVersion = "";
                }
            }

            // Channel, model and brand are URL-encoded because they may contain spaces or reserved
            // characters.
            param.append("authkey=" + "authkey")
                    .append("&appkey=" + appKey)
                    .append("&channel=" + URLEncoder.encode(channel, "UTF-8"))
                    .append("&version=" + version)
                    .append("&user_version=" + userVersion)
                    .append("&old_md5=" + oldMd5)
                    .append("&type=" + type)
                    .append("&sign=" + sign)
                    .append("&device_model=" + URLEncoder.encode(Build.MODEL, "UTF-8"))
                    .append("&os_version=" + osVersion)
                    .append("&brand=" + URLEncoder.encode(Build.BRAND, "UTF-8"))
                    .append("&memory=" + AppUtils.getTotalMemory(context))
                    .append("&kernel_version=0")
                    .append("&updateAppVersion=1.0");
            // This prints the whole parameter string only when Logger is enabled, which init sets
            // for debuggable builds.
            Logger.debug("buildParams : " + param.toString());

            // 发送请求参数到升级服务器
            conn.getOutputStream().write(param.toString().getBytes());

            // getOutputStream has already opened the connection, so this call does nothing
            // further.
            conn.connect();

            // Any status other than 200 posts neither a result nor a failure, only completion.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                // Only the first line of the body is read and parsed; a null parse reaches
                // onFailure through ResultNotifier.
                br = new BufferedReader(new InputStreamReader(is));

                // 获取服务器返回的内容
                String upgradleFetch = br.readLine();
                Logger.debug("get upgradleFetch result : " + upgradleFetch);
                // 解析服务器返回的内容
                final UpdateInfo info = AppUtils.parseUpdateInfo(upgradleFetch);

                if (callback != null) {
                    handler.post(new ResultNotifier(this, info));
                }
            }

            if (br != null) {
                br.close();
            }
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            // A bad URL, an I/O error, a timeout or anything thrown while parsing all become a
            // failure notification.
            e.printStackTrace();
            if (callback != null) {
                handler.post(new FailureNotifier(this));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Posted after any result or failure notifier, and posts run in order on the main
            // looper, so onComplete comes last.
            if (callback != null) {
                handler.post(new CompleteNotifier(this));
            }
        }
    }
}
