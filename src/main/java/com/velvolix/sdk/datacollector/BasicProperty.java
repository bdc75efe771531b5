/*
 * Holds the identifiers sent with collected data: app id, channel, device id and session id, all
 * fixed at construction. Its getters never return null.
 */
package com.velvolix.sdk.datacollector;

/**
 * 基本属性
 *
 */
public class BasicProperty {

    private String appid;

    /**
     * 渠道
     */
    private String channel;

    /**
     * 设备ID
     */
    private String deviceid;

    /**
     * 会话id
     */
    private String sessionid;

    public BasicProperty(String appid, String sessionid, String deviceid, String channel) {
        this.appid = appid;
        this.sessionid = sessionid;
        this.deviceid = deviceid;
        this.channel = channel;
    }

    public String getAppid() {

        // A null field is replaced by an empty string and stored back, so every later call also
        // returns that same value.
        return appid == null ? appid = "" : appid;
    }

    public String getChannel() {

        return channel == null ? channel = "" : channel;
    }

    public String getDeviceid() {

        return deviceid == null ? deviceid = "" : deviceid;
    }

    public String getSessionid() {

        return sessionid == null ? sessionid = "" : sessionid;
    }

    public String getVersion() {

        // The version is a constant and does not depend on any constructor argument.
        return "1.8";
    }

}
