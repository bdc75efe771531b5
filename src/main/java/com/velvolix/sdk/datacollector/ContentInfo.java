/*
 * Describes one viewed piece of content: its entry and exit times, type, url and referrer, plus
 * the network type and device position. The network type is read once, in the constructor. The
 * position is computed anew on each getLocation call from the LocationManager's last known fixes,
 * choosing between GPS and network through getBestLocation.
 */
package com.velvolix.sdk.datacollector;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.velvolix.sdk.utils.common.SDKUtils;

import java.util.Locale;

/**
 * 内容信息
 *
 */
public class ContentInfo {

    /**
     * 进入时间
     */
    private long entry;

    /**
     * 离开时间
     */
    private long exit;

    /**
     * 网络类型
     */
    private String networktype;

    /**
     * 设备定位
     */
    private String location;

    /**
     * 位置管理器
     */
    private LocationManager manager;

    /**
     * 内容类型
     */
    private int type;

    /**
     * 内容的uri
     */
    private String url;

    /**
     * 前向链接
     */
    private String referrer;

    /**
     * 上下文
     */
    private Context context;

    /**
     * The location, url and referrer fields are still null at this point, so each starts out as an
     * empty string; only networktype comes from SDKUtils.
     */
    public ContentInfo(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (location == null) {
            location = "";
        }
        networktype = SDKUtils.getNet(context);
        if (networktype == null) {
            networktype = "";
        }
        if (url == null) {
            url = "";
        }
        if (referrer == null) {
            referrer = "";
        }
    }

    /**
     * Returns null only when neither provider has a last known fix.
     */
    public static Location getBestLocation(LocationManager locationManager) {
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location loc = null;

        // 优先使用gps定位，除非network定位比gps新5分钟以上
        if (gps != null && network != null) {
            // Network wins only if it is more than 300000 ms newer. For example, with a GPS fix at
            // 1,000,000 and a network fix at 1,400,000: 1,100,000 > 1,000,000, so network is
            // chosen. A network fix at 1,200,000 gives 900,000, so GPS is kept.
            if (network.getTime() - 300000L > gps.getTime()) {
                loc = network;
            } else {
                loc = gps;
            }
        } else if (gps != null) {
            loc = gps;
        } else {
            if (network != null) {
                loc = network;
            } else {
                loc = null;
            }
        }
        return loc;
    }

    public long getEntry() {

        return entry;
    }

    public long getExit() {

        return exit;
    }

    /**
     * Reads a fresh position instead of the location field. A null fix from getBestLocation, or a
     * missing location permission, throws, is caught and yields "".
     */
    public String getLocation() {
        String result = "";
        try {
            Location bestlocation = getBestLocation(manager);
            double lat = bestlocation.getLatitude();
            double lon = bestlocation.getLongitude();

            // Locale.US keeps the decimal point from becoming a comma, which would clash with the
            // comma that separates the two values. For example, 31.2304 and 121.4737 become
            // "31.230400,121.473700".
            String strlat = String.format(Locale.US, "%.6f", lat);
            String strlon = String.format(Locale.US, "%.6f", lon);
            result = strlat + "," + strlon;
        } catch (Exception exception) {
            return result;
        }
        return result;
    }

    public String getNetworkType() {

        return networktype;
    }

    public String getReferrer() {

        return referrer;
    }

    public int getType() {

        return type;
    }

    public String getUrl() {

        return url;
    }

    public void setEntry(long entry) {

        this.entry = entry;
    }

    public void setExit(long exit) {

        this.exit = exit;
    }

    public void setReferrer(String referrer) {

        this.referrer = referrer;
    }

    public void setType(int type) {

        this.type = type;
    }

    public void setUrl(String url) {

        this.url = url;
    }

}
