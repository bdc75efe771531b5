/*
 * Shared constants of the SDK. They cover server endpoints, HTTP header names and values, network
 * type labels and log type names. They also hold JSON field names for reports and for the server
 * config, and the SharedPreferences keys under which that config is saved. Every field here is
 * final except the two endpoint strings.
 */
package com.velvolix.sdk.utils.common;

/**
 * 常量
 */

public class SDKConstant {

    /**
     * These two endpoints are plain static fields, so other code can reassign them at runtime. The
     * update endpoint ends in an open query parameter and expects a version value appended to it.
     */
    public static String URL_UPDATE_CONFIG = "http://192.168.1.88:8080/update/config?ver=";
    public static String URL_SEND_LOG = "https://api.example/b2b2p-ws/api/v2/logging";

    /**
     * Each header-name constant is followed by the value constant it is sent with, and each value
     * is named after its header.
     */
    public static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    public static final String HTTP_HEADER_CONTENT_TYPE_JSON = "application/json";
    public static final String HTTP_HEADER_ACCEPT = "Accept";
    public static final String HTTP_HEADER_ACCEPT_ALL = "*/*";

    public static final String HTTP_HEADER_CONTENT_CONNECTION = "Connection";
    public static final String HTTP_HEADER_CONTENT_CONNECTION_KEEP_ALIVE = "Keep-Alive";

    public static final String HTTP_HEADER_CONTENT_ENCODE = "Content-Encoding";
    public static final String HTTP_HEADER_CONTENT_ENCODE_GZIP = "gzip";



    /**
     * Declared as long so it compares with byte counts without a cast.
     */
    public static final long DEFAULT_SYNC_MIN_GZIP_BYTES = 200;

    /**
     * These labels are the values SDKUtils.getNet returns. WIFI must also equal the type name
     * Android reports for a Wi-Fi network, because getNet compares against it.
     */
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_CDMA = "CDMA";
    public static final String NETWORK_TYPE_EDGE = "EDGE";
    public static final String NETWORK_TYPE_EVDO = "EVDO";
    public static final String NETWORK_TYPE_GPRS = "GPRS";
    public static final String NETWORK_TYPE_HSDPA = "HSDPA";
    public static final String NETWORK_TYPE_HSPA = "HSPA";
    public static final String NETWORK_TYPE_UMTS = "UMTS";
    public static final String NETWORK_TYPE_HSPAP = "HSPAP";
    public static final String NETWORK_TYPE_LTE = "LTE";

    public static final String LOG_TYPE_VIEW = "view";
    public static final String LOG_TYPE_CLICK = "click";
    public static final String LOG_TYPE_CUSTOMIZE = "customize";

    public static final String SDK_VERSION = "1.8";

    /**
     * Charset name passed to Charset.forName by FileUtils.read, so it must be a name the platform
     * recognises.
     */
    public static final String SDK_ENCODE_UTF_8 = "UTF-8";


    public static final String JSON_HEADERS = "headers";
    public static final String JSON_HEADERS_HOST = "host";
    public static final String JSON_HEADERS_IS_ENCRYPT = "isEncrypt";
    public static final String JSON_HEADERS_TIMESTAMP = "timestamp";
    public static final String JSON_CONTENT = "content";

    /**
     * Keys read from the server config JSON. JSON_CFG_VERSION holds the same string "ver" as
     * JSON_VERSION, so both match the same field.
     */
    public static final String JSON_CFG_VERSION = "ver";
    public static final String JSON_CFG_LOG_MAX = "logmax";
    public static final String JSON_CFG_BACKSTAGE = "backstage";
    public static final String JSON_CFG_GZIP = "gzip";
    public static final String JSON_CFG_WIFI = "wifionly";
    public static final String JSON_CFG_TRIGGER = "trigger";

    /**
     * SharedPreferences keys for the saved config, each pairing with a JSON_CFG key above except
     * SP_CFG_UPDATE_TIME. They contain spaces, which preference keys allow, so a lookup must use
     * these exact strings.
     */
    public static final String SP_CFG_VERSION = "config version";
    public static final String SP_CFG_BACKSTAGE = "config backstage";
    public static final String SP_CFG_GZIP = "config gzip";
    public static final String SP_CFG_WIFI = "config wifi";
    public static final String SP_CFG_TRIGGER = "config trigger";
    public static final String SP_CFG_UPDATE_TIME = "config update time";
    public static final String SP_CFG_LOG_MAX = "config log max";

    /**
     * Field names for the report JSON follow, one key per collected value; the payload relies on
     * the exact spelling, so renaming a value changes the wire format.
     */
    public static final String JSON_LOGID = "logid";

    public static final String JSON_APPID = "appid";

    public static final String JSON_APP = "APP";

    public static final String JSON_APP_VERSION = "app_ver";

    public static final String JSON_CHANNEL = "app_channel";

    public static final String JSON_PLATFORM = "platform";


    public static final String JSON_SDK = "sdk";

    public static final String JSON_VERSION = "ver";

    // CPU 内核
    public static final String JSON_CPU = "cpu";

    // 内存
    public static final String JSON_MEMORY ="memory";

    // 机型
    public static final String JSON_MODEL = "model";

    // MNC 移动网络运营商代码，用来识别运营商。（对于SIM卡）
    public static final String JSON_MNC = "mnc";

    // MCC 移动国家代码 。（对于SIM卡）
    public static final String JSON_MMC = "mmc";

    // 屏幕信息
    public static final String JSON_SCREEN = "screen";

    // 国际移动用户识别码（GSM移动电话中通常叫SIM卡唯一序列码）
    public static final String JSON_IMSI = "imsi";

    // 国际移动设备识别码
    public static final String JSON_IMEI = "imei";

    // 语言
    public static final String JSON_LANG = "lang";

    // 网络类型
    public static final String JSON_NETWORK_TYPE = "network_type";

    // 用户ID
    public static final String JSON_USERID = "userid";

    // 时间
    public static final String JSON_TIME = "time";

    // 来源
    public static final String JSON_REFERRER = "referrer";

    // 事件ID
    public static final String JSON_EVENTID = "eventid";

    // 事件内容
    public static final String JSON_GROUP = "group";

    // 扩展字段
    public static final String JSON_EXTRA = "extra";

    // 经纬度
    public static final String JSON_LOCATION = "location";

    /**
     * These report keys differ from the preference keys in BasicPropertyUtils such as
     * "x_deviceid", so one set cannot stand in for the other.
     */
    public static final String JSON_DEVICEID = "deviceid";

    public static final String JSON_MAC = "mac";

    public static final String JSON_IP = "ip";

    public static final String JSON_ENTERID = "enterid";

    public static final String JSON_BODY = "body";

    /**
     * Further report keys with no comment; like the rest they are plain lowercase field names.
     */
    public static final String JSON_EXIT = "exit";
    public static final String JSON_CID = "cid";
    public static final String JSON_PAGECOUNT = "pagecount";
    public static final String JSON_ESTIMATE = "estimate";
    public static final String JSON_ENTRY = "entry";
    public static final String JSON_MANUFACTURE = "manufacture";
    public static final String JSON_STATUS = "status";
    public static final String JSON_TYPE = "type";
    public static final String JSON_URL = "url";
    public static final String JSON_LAC = "lac";
    public static final String JSON_SESSIONID = "sessionid";
    public static final String JSON_CRACK = "crack";
    public static final String JSON_DEVICE = "device";
    public static final String JSON_UA = "ua";
}
