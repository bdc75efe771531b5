/*
 * Android connectivity helpers plus a quiet close helper. getNet asks ConnectivityManager for the
 * active network. When that network is not Wi-Fi, it asks TelephonyManager for the cellular
 * technology and maps it to one of the SDKConstant labels. isWifi is a lighter check of the active
 * network type only. Both catch SecurityException, so a missing permission gives null or false
 * instead of a crash.
 */
package com.velvolix.sdk.utils.common;

import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_CDMA;
import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_EDGE;
import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_EVDO;
import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_GPRS;
import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_HSDPA;
import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_HSPA;
import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_HSPAP;
import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_LTE;
import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_UMTS;
import static com.velvolix.sdk.utils.common.SDKConstant.NETWORK_TYPE_WIFI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.Closeable;
import java.io.IOException;

public class SDKUtils {

    @SuppressLint("MissingPermission")
    public static String getNet(Context mContext) {
        String netType = null;
        try{
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        // isAvailable, isConnected and the CONNECTED state must all hold, so a network that is
        // still connecting gives null.
        if (info != null && info.isAvailable() && info.isConnected() &&
                info.getState() == NetworkInfo.State.CONNECTED) {
            String type = info.getTypeName();

            // Case-sensitive match on the type name. Any other name, such as a mobile one, falls
            // through to the telephony lookup.
            if (type.equals(NETWORK_TYPE_WIFI)) {
                netType = NETWORK_TYPE_WIFI;
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                int dataState = telephonyManager.getDataState();
                if (dataState == TelephonyManager.DATA_CONNECTED) {

                    // Printed to standard output, so it appears even though Logger output is off.
                    System.out.println("net work type: " + telephonyManager.getNetworkType());
                    switch (telephonyManager.getNetworkType()) {
                        // 2G
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            netType = NETWORK_TYPE_CDMA;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netType = NETWORK_TYPE_EDGE;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netType = NETWORK_TYPE_GPRS;
                            break;
                        // 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            netType = NETWORK_TYPE_EVDO;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            netType = NETWORK_TYPE_HSDPA;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            netType = NETWORK_TYPE_HSPA;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            netType = NETWORK_TYPE_UMTS;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = NETWORK_TYPE_HSPAP;
                            break;
                        // 4G
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = NETWORK_TYPE_LTE;
                            break;
                    }
                }
            }
        } }catch (SecurityException e)
   {
       // missing permission: network type stays unknown
   }
        return netType;
    }


    @SuppressLint("MissingPermission")
    public static boolean isWifi(Context mContext) {
        boolean isWifi=false;
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }catch (SecurityException e)
        {
            // missing permission: treated as not on wifi
        }
        return isWifi;
    }



    /**
     * Accepts null so callers can release resources in a finally block without knowing whether
     * each one was opened. An IOException on close is printed and swallowed.
     */
    public static void releaseCloseable(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
