/*
 * Collects device identifiers and hardware facts into a map used as an upload body. getDeviceInfo
 * reads values directly from Build, system services, StatFs and display metrics. For network
 * identity it calls getAndroidId, getMacAddress and the private getIpAddress. Each of those
 * helpers turns a lookup failure into an empty string, so the report is always built. The
 * telephony identifiers are the only ones guarded as a group: a failure there leaves both imei and
 * imsi absent.
 */
package com.selronia.common.device;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.hj.util.SpUtils;
import com.velvolix.b2b2p.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * <p>Description : Device information; getDeviceInfo runs on a worker thread</p>
 */
public final class DeviceInfo {

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null, which becomes "" so callers can put the value in a map or
        // string without checking.
        return androidId == null ? "" : androidId;
    }

    /**
     * @return the wlan0 MAC address (AA:BB:..), "" when unavailable
     */
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 (any letter case) is considered. The first match
                // decides the result, including "" when that interface has no hardware address.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two upper-case hex digits plus a colon. A 6-byte address
                    // builds 18 characters; removing the trailing colon next leaves 17.
                    builder.append(String.format("%02X:", b));
                }
                // Guards an empty address array, which has no trailing colon to remove and yields
                // "".
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // no interface list: no MAC
        }
        return "";
    }

    /**
     * @return the body of the device report (/collect/deviceInfo); builds no WebView
     */
    public static Object getDeviceInfo(Context context) {
        // LinkedHashMap keeps insertion order, so the serialized report lists fields in the order
        // they are put here.
        Map<String, Object> info = new LinkedHashMap<>();
        // The device uid is only read here, never created.
        info.put("deviceNo", SpUtils.getInstance("device_sp").getString("device_sp_uid"));
        info.put("manfacture", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the activity service is unavailable, the memory key is left out rather than sent as
        // zero.
        if (am != null) {
            am.getMemoryInfo(memoryInfo);
            info.put("memory", String.valueOf(memoryInfo.totalMem));
        }
        info.put("cpu", Build.HARDWARE);
        // Total and available sizes describe the internal data partition, in bytes, as decimal
        // strings.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        info.put("capacity", String.valueOf(statFs.getTotalBytes()));
        info.put("availableCapacity", String.valueOf(statFs.getAvailableBytes()));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width*height in pixels from the current resources, for example "1080*1920"; the two
        // values swap with orientation.
        info.put("screen", dm.widthPixels + "*" + dm.heightPixels);
        info.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // tm is not null-checked here; a null service throws inside this try as well, so both
        // identifiers are skipped.
        try {
            info.put("imei", tm.getDeviceId());
            info.put("imsi", tm.getSubscriberId());
        } catch (Exception e) {
            // no READ_PHONE_STATE (or API 29+): identifiers stay unset
        }
        info.put("serialNo", Build.SERIAL);
        info.put("ip", getIpAddress());
        // System.getProperty returns null when the http.agent property is unset.
        info.put("ua", System.getProperty("http.agent"));
        info.put("androidId", getAndroidId(context));
        info.put("mac", getMacAddress(context));
        info.put("appChannel", context.getString(R.string.app_channel));
        // back and front camera pixels, "无" when there is no such camera
        int cameras = Camera.getNumberOfCameras();
        // With one camera, the back lookup uses index 0 and the front uses 2; with no cameras,
        // both use 2.
        info.put("backCamera", CameraUtils.getCameraPixelCount(cameras > 0 ? 0 : 2));
        info.put("frontCamera", CameraUtils.getCameraPixelCount(cameras > 1 ? 1 : 2));
        return info;
    }

    private static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, whatever
            // interface it is on; IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list: no IP
        }
        return "";
    }
}
