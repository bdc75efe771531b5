/*
 * Supplies device properties kept in SharedPreferences. One is a generated device id stored in
 * preferences the caller passes in; location, IP, device id and MAC are read from the private
 * preferences file named "xk". The constructor stores a Context in a static field that getLocation
 * and every x* getter need, so an instance must be built before those getters are called. Each
 * getter maps a missing or empty value to a fixed default.
 */
package com.velvolix.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class BasicPropertyUtils {

    public static final String X_LOCATION = "x_location";
    public static final String X_IP = "x_ip";
    public static final String X_DEVICEID = "x_deviceid";
    public static final String X_MAC = "x_mac";
    public static final String SP_DEVICEID = "sp_deviceid";
    /**
     * Shared by all instances, so the latest constructor call wins; it stays null until the first
     * instance is built.
     */
    public static Context mContext;

    public BasicPropertyUtils(Context context) {
        mContext = context;
    }

    /**
     * Creates a random UUID on the first call and commits it, so later calls with the same
     * preferences return the same id. A stored empty string also counts as missing and is
     * replaced.
     */
    public static String getDeviceid(SharedPreferences prefs) {
        String deviceid = SharedPreferenceUtils.readString(prefs, SP_DEVICEID);
        if (StringUtils.isEmpty(deviceid)) {
            deviceid = UUID.randomUUID().toString();
            SharedPreferenceUtils.write(prefs, SP_DEVICEID, deviceid);
        }
        return deviceid;
    }

    public static String getLocation() {
        String location = SharedPreferenceUtils.readString(mContext.getSharedPreferences("xk", Context.MODE_PRIVATE), X_LOCATION);
        if (StringUtils.isEmpty(location))
            location = "";
        return location;
    }

    public static String xDeviceid() {
        String deviceid = SharedPreferenceUtils.readString(mContext.getSharedPreferences("xk", Context.MODE_PRIVATE), X_DEVICEID);
        if (StringUtils.isEmpty(deviceid)) {
            deviceid = "";
        }
        return deviceid;
    }

    public static String xIp() {
        String ip = SharedPreferenceUtils.readString(mContext.getSharedPreferences("xk", Context.MODE_PRIVATE), X_IP);
        if (StringUtils.isEmpty(ip))
            ip = "0.0.0.0";
        return ip;
    }

    public static String xMac() {
        String mac = SharedPreferenceUtils.readString(mContext.getSharedPreferences("xk", Context.MODE_PRIVATE), X_MAC);
        if (StringUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }

}
