/*
 * Builds JSON analytics records for session start, session end, page enter/leave and custom
 * events, and hands each one to DailyManager.sendOption with DES mode. A single instance is
 * created by init and fetched with getInstance, and it holds the device, app, content and
 * page-state helpers that every record reads. Page tracking is a strict pairing: enterlogEvent
 * marks a page as open in SpecialProperty, and leavelogEvent or pauseLogEvent closes it. After
 * each page record is sent, the page fields are reset. Custom events are assembled into
 * customizejsonper and sent only through the overload that takes a group.
 */
package com.velvolix.sdk.datacollector;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvolix.sdk.eum.Encrypt;
import com.velvolix.sdk.utils.BasicPropertyUtils;
import com.velvolix.sdk.utils.DateUtils;
import com.velvolix.sdk.utils.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent {

    /**
     * Holds the user id that every record reports, and is updated through setUser.
     */
    private LogProperty logProperty;

    private BasicProperty basic;

    private BasicPropertyUtils basicPropertyUtils;

    private Context context;

    private DeviceInfo deviceinfo;

    private AppInfo appInfo;

    private ContentInfo contentinfo;

    /**
     * Shared mutable page state (open flag, url, enter id, extra maps) that links an enter record
     * to its leave record and is reset after each send.
     */
    private SpecialProperty specialproperty;

    /**
     * Name of the private preferences file in which firstTime stores the device id, IP, MAC and
     * location.
     */
    public final static String X_PREFS_NAME = "xk";

    /**
     * Values written to each record's "type" field so the receiver can tell the record kinds
     * apart: 1 start, 2 end, 3 enter page, 4 leave page, 5 custom.
     */
    private static final int INITIATIVE_LOG_TYPE = 1;

    private static final int END_LOG_TYPE = 2;

    private static final int ENTER_PAGE_LOG_TYPE = 3;

    private static final int LEAVE_PAGE_LOG_TYPE = 4;

    private static final int CUSTOMIZE_LOG_TYPE = 5;

    /**
     * Kept as a field rather than a local, and overwritten on every lastaffair call.
     */
    private JsonOperation lastJsonoper;

    /**
     * Shared between the two customizelogEvent overloads: the four-argument one fills it, and the
     * group overload adds "group" to it before sendcustomize sends it.
     */
    private JsonOperation customizejsonper;



    private static LogEvent instance = null;

    //------------------------------------------初始化---------------------------------------//
    private LogEvent(Context context, BasicProperty basicProperty) {
        //基本信息
        this.context = context;
        // context is assigned before the init calls because initDeviceInfo reads the field
        // this.context instead of taking a parameter.
        this.basic = basicProperty;

        //内容提供者
        initContent(context);

        //设备信息
        initDeviceInfo();

        //初始化app信息
        initAppinfo(context);

        //初始化提供者工具类
        initLogProperty();

        //获取view或url信息
        initSpecialProperty();

        //初始化工具类
        initBasicPropertyUtils(context);
    }


    /**
     * Only the first call builds the instance; later calls, even with a different BasicProperty,
     * change nothing, so setBasicProperty is the way to replace it afterwards.
     */
    public static void init(Context context, BasicProperty basicProperty) {
        if (instance == null) {
            instance = new LogEvent(context, basicProperty);
        }
    }

    /**
     * Throws until init has run once.
     */
    public static LogEvent getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("please call start() first");
        }
        return instance;
    }

    /*
    初始化
    */
    private void initSpecialProperty() {
        this.specialproperty=new SpecialProperty();
    }

    private void initLogProperty() {
        this.logProperty = new LogProperty();
    }

    private void initContent(Context context) {
        this.contentinfo = new ContentInfo(context);
    }

    /*
    设置用户userid
    */
    public void setUser(String userid) {
        logProperty.setUserid(userid);
    }
    //--------------------------------------------设备信息---------------------------------------//

    public void initDeviceInfo() {
        this.deviceinfo = new DeviceInfo(context);
    }

    private void initAppinfo(Context context) {
        this.appInfo = new AppInfo(context);
    }

    private void initBasicPropertyUtils(Context context) {
        this.basicPropertyUtils = new BasicPropertyUtils(context);
    }

    //--------------------------------------------BasicProperty----------------------------------//
    public BasicProperty getBasicProperty() {
        return basic;
    }

    public void setBasicProperty(BasicProperty basic) {
        this.basic = basic;
    }

    //--------------------------------------------SharedPreferences----------------------------------//
    private SharedPreferences getXSharedPreferences() {
        // Fetched again on each write rather than cached, using MODE_PRIVATE so only this app can
        // read the file.
        return context.getSharedPreferences(X_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getLocalIp() {
        return this.deviceinfo.getIp();
    }



    //--------------------------------------------通用日志信息----------------------------------//
    public void firstTime() {
        // Session-start record with the fullest field set, including hardware, network, location
        // and app data.
        long now = DateUtils.now();
        JsonOperation jsonper = new JsonOperation();
        jsonper.addProperty("type", INITIATIVE_LOG_TYPE);
        jsonper.addProperty("sessionid", basic.getSessionid());
        jsonper.addProperty("logid", java.util.UUID.randomUUID().toString());
        jsonper.addProperty("time",now);
        jsonper.addProperty("appid", basic.getAppid());
        jsonper.addProperty("ver", basic.getVersion());
        jsonper.addProperty("deviceid",basic.getDeviceid());
        jsonper.addProperty("userid",logProperty.getUserid());
        jsonper.addProperty("lang", this.deviceinfo.getLang());
        jsonper.addProperty("mmc", this.deviceinfo.getMmc());
        jsonper.addProperty("mnc", this.deviceinfo.getMnc());
        jsonper.addProperty("lac", this.deviceinfo.getLac());
        jsonper.addProperty("cid", this.deviceinfo.getCid());
        jsonper.addProperty("location", this.contentinfo.getLocation());
        jsonper.addProperty("imsi", this.deviceinfo.getImsi());
        jsonper.addProperty("imei", this.deviceinfo.getImei());
        jsonper.addProperty("mac", this.deviceinfo.getMac());
        jsonper.addProperty("screen", this.deviceinfo.getScreen());
        jsonper.addProperty("manufacture", this.deviceinfo.getManufacture());
        jsonper.addProperty("model", this.deviceinfo.getModel());
        jsonper.addProperty("sdk", this.deviceinfo.getSdk());
        jsonper.addProperty("ua", this.deviceinfo.getUa());
        jsonper.addProperty("cpu", this.deviceinfo.getCpu());
        jsonper.addProperty("memory", this.deviceinfo.getMemory());
        jsonper.addProperty("crack", this.deviceinfo.getCrack());
        jsonper.addProperty("app_channel",basic.getChannel());
        jsonper.addProperty("app_ver",this.appInfo.getVersion());
        jsonper.addProperty("network_type",this.contentinfo.getNetworkType());
        jsonper.addProperty("ip", this.deviceinfo.getIp());
        // These four values are also written to the "xk" preferences before sending, so they can
        // be read locally without rebuilding the record.
        SharedPreferenceUtils.write(getXSharedPreferences(), "x_deviceid", basic.getDeviceid());
        SharedPreferenceUtils.write(getXSharedPreferences(), "x_ip", this.deviceinfo.getIp());
        SharedPreferenceUtils.write(getXSharedPreferences(), "x_mac", this.deviceinfo.getMac());
        SharedPreferenceUtils.write(getXSharedPreferences(), "x_location", this.contentinfo.getLocation());
        // false as the last argument; the only shown caller that passes true is lastaffair.
        DailyManager.getInstance().sendOption(Encrypt.Mode.DES, jsonper.getJsonObject().toString(), false);
    }


    /**
     * Session-end record carrying the caller's page count; unlike the page records, it leaves
     * SpecialProperty untouched.
     */
    public void lastaffair(int pageCount) {
        long now = System.currentTimeMillis();
        lastJsonoper = new JsonOperation();
        lastJsonoper.addProperty("sessionid", basic.getSessionid());
        lastJsonoper.addProperty("logid",java.util.UUID.randomUUID().toString());
        lastJsonoper.addProperty("type",END_LOG_TYPE);
        lastJsonoper.addProperty("time",now);
        lastJsonoper.addProperty("appid", basic.getAppid());
        lastJsonoper.addProperty("deviceid",basic.getDeviceid());
        lastJsonoper.addProperty("userid",logProperty.getUserid());
        lastJsonoper.addProperty("pagecount", pageCount);
        lastJsonoper.addProperty("ver", basic.getVersion());
        lastJsonoper.addProperty("network_type",this.contentinfo.getNetworkType());
        lastJsonoper.addProperty("ip", this.deviceinfo.getIp());
        lastJsonoper.addProperty("app_ver",this.appInfo.getVersion());
        lastJsonoper.addProperty("app_channel",basic.getChannel());
        DailyManager.getInstance().sendOption(Encrypt.Mode.DES, lastJsonoper.getJsonObject().toString(),true);
    }
    //--------------------------------------------根据type写入系统日志----------------------------------//
    private String createEnterPage() {
        JsonOperation jsonper = new JsonOperation();
        jsonper.addProperty("ver",basic.getVersion());
        jsonper.addProperty("sessionid", basic.getSessionid());
        String logId = java.util.UUID.randomUUID().toString();
        // The new log id is also stored as the enter id, so the matching leave record can
        // reference this enter record through its "enterid" field.
        this.specialproperty.setEnterid(logId);
        jsonper.addProperty("logid", logId);
        jsonper.addProperty("type", ENTER_PAGE_LOG_TYPE);
        jsonper.addProperty("time", System.currentTimeMillis());
        jsonper.addProperty("appid", basic.getAppid());
        jsonper.addProperty("deviceid",basic.getDeviceid());
        jsonper.addProperty("userid",logProperty.getUserid());
        jsonper.addProperty("app_ver",this.appInfo.getVersion());
        jsonper.addProperty("app_channel",basic.getChannel());
        jsonper.addProperty("network_type",this.contentinfo.getNetworkType());
        jsonper.addProperty("ip",this.deviceinfo.getIp());
        jsonper.addProperty("url", this.specialproperty.getUrl());

        jsonper.addProperty("referrer", this.specialproperty.getReferrer());
        // Reads the timestamp that enterlogEvent set just before calling this method.
        jsonper.addProperty("entry", this.contentinfo.getEntry());
        // Takes its extra data from viewextra, which savelog clears after the send, so the extras
        // belong to this page alone.
        jsonper.addProperty("extra",extra2Json("view"));
        return jsonper.getJsonObject().toString();
    }

    /**
     * Leave record with no url or extra; it is tied to its page only through enterid and the exit
     * time set by leavelogEvent.
     */
    private String createLeavePage() {
        JsonOperation jsonper = new JsonOperation();
        jsonper.addProperty("ver",basic.getVersion());
        jsonper.addProperty("sessionid", basic.getSessionid());
        String logid = java.util.UUID.randomUUID().toString();
        jsonper.addProperty("logid", logid);
        jsonper.addProperty("type", LEAVE_PAGE_LOG_TYPE);
        jsonper.addProperty("time", System.currentTimeMillis());
        jsonper.addProperty("appid", basic.getAppid());
        jsonper.addProperty("deviceid", basic.getDeviceid());
        jsonper.addProperty("userid", logProperty.getUserid());
        jsonper.addProperty("app_ver", this.appInfo.getVersion());
        jsonper.addProperty("app_channel", basic.getChannel());
        jsonper.addProperty("network_type", this.contentinfo.getNetworkType());
        jsonper.addProperty("ip", this.deviceinfo.getIp());
        jsonper.addProperty("enterid", this.specialproperty.getEnterid());
        jsonper.addProperty("exit", this.contentinfo.getExit());
        return jsonper.getJsonObject().toString();
    }

    /**
     * Copies one of the two extra maps into a JSONObject: "view" selects viewextra and "customize"
     * selects custextra. Any other key returns an empty object. An entry whose put throws
     * JSONException is skipped, and the rest are still copied.
     */
    private JSONObject extra2Json(String key){
        JSONObject json = new JSONObject();
        Set entrys = null;
        if(key.equals("view")){
            entrys = this.specialproperty.getViewExtra().entrySet();
        }
        if(key.equals("customize")){
            entrys = this.specialproperty.getCustextra().entrySet();
        }

        if (entrys != null) {
            Iterator items = entrys.iterator();
            while(items.hasNext()) {
                Map.Entry map = (Map.Entry)items.next();
                try {
                json.put(map.getKey().toString(), map.getValue());
                } catch (JSONException ex) {

                }
            }
        }
        return json;
    }

   //=======================系统日志=============================//
    private void savelog(String submitJson) {
        // Order matters: the record is sent first, then the referrer is set from the current url
        // before clearothers sets url to null and empties viewextra. Swapping the last two steps
        // would make the referrer null.
        DailyManager.getInstance().sendOption(Encrypt.Mode.DES, submitJson, false);
        this.specialproperty.clearreferrer();
        this.specialproperty.setReferrer(this.specialproperty.getUrl());
        this.specialproperty.clearothers();
    }

    //=======================自定义日志=============================//
    private void sendcustomize() {
        // Sends whatever customizejsonper holds at this moment, then empties custextra so its keys
        // do not carry into the next custom event.
        DailyManager.getInstance().sendOption(Encrypt.Mode.DES, customizejsonper.getJsonObject().toString(),false);
        this.specialproperty.clearcustextra();
    }

    //--------------------------------------------记录日志----------------------------------//
   /*
    进入表面,记录进入界面
    */
    public void enterlogEvent(String url, HashMap<String, String> entry) {
        // If a page is still open, a leave record is sent for it first, so every enter record
        // after the first is preceded by a leave for the previous page.
        if (this.specialproperty.isIssave()) {
            leavelogEvent();
        }
        this.specialproperty.setIssave(true);
        // A null map adds no extras. Keys merge into viewextra, and a duplicate key keeps the last
        // value.
        if (entry != null) {
            Set entrys = entry.entrySet();
            Iterator items = entrys.iterator();
            while(items.hasNext()) {
                Map.Entry map = (Map.Entry)items.next();
                this.specialproperty.getViewExtra().put(map.getKey().toString(),map.getValue());
            }
        }
        this.specialproperty.setUrl(url);
        // Must be set before createEnterPage, which reads the entry time.
        this.contentinfo.setEntry(System.currentTimeMillis());
        savelog(createEnterPage());
    }

    /*
    离开表面，供用户调用
    */
    public void leavelogEvent() {
        // The exit time is updated even when no page is open, but a leave record is sent only if
        // an enter is pending, and the flag is then cleared so a second call sends nothing.
        this.contentinfo.setExit(System.currentTimeMillis());
        if (this.specialproperty.isIssave()) {
            savelog(createLeavePage());
            this.specialproperty.setIssave(false);
        }
    }

    /**
     * Merges the caller's map into custextra; null is ignored and a duplicate key overwrites the
     * existing value.
     */
    private void copyMap(HashMap<String,String> map){
        if (map != null) {
            Set entrys = map.entrySet();
            Iterator items = entrys.iterator();
            while(items.hasNext()) {
                Map.Entry qmap = (Map.Entry)items.next();
                this.specialproperty.getCustextra().put(qmap.getKey().toString(),qmap.getValue());
            }
        }
    }
    /*
    自定义日志,供开发人员调用
    只组装日志内容,不发送
    */
    public void customizelogEvent(String actioncode,long entry, long exit, HashMap<String, String> customize) {
        // copyMap runs before extra2Json("customize"), so the caller's map is included in "extra".
        // Keys stay in custextra until sendcustomize clears them, so keys from an unsent earlier
        // call also appear here.
        copyMap(customize);
        customizejsonper = new JsonOperation();
        customizejsonper.addProperty("sessionid", basic.getSessionid());
        customizejsonper.addProperty("logid",java.util.UUID.randomUUID().toString());
        customizejsonper.addProperty("type",CUSTOMIZE_LOG_TYPE);
        customizejsonper.addProperty("time", System.currentTimeMillis());
        customizejsonper.addProperty("appid", basic.getAppid());
        customizejsonper.addProperty("ver", basic.getVersion());
        customizejsonper.addProperty("deviceid", basic.getDeviceid());
        customizejsonper.addProperty("userid", logProperty.getUserid());
        customizejsonper.addProperty("network_type",this.contentinfo.getNetworkType());
        // The action code is stored under "url".
        customizejsonper.addProperty("url", actioncode);
        customizejsonper.addProperty("extra",extra2Json("customize"));
        customizejsonper.addProperty("app_ver",this.appInfo.getVersion());
        customizejsonper.addProperty("app_channel",basic.getChannel());
        customizejsonper.addProperty("ip", this.deviceinfo.getIp());
        customizejsonper.addProperty("entry", entry);
        customizejsonper.addProperty("exit", exit);
    }

    /*
     自定义日志,供开发人员调用
     group自定义
    */
    public void customizelogEvent(String tag,long entry, long exit, HashMap<String, String> customize,String group) {
        // The base record is built first; "group" is added afterwards so it is part of the JSON
        // that sendcustomize serialises.
        customizelogEvent(tag,entry,exit, customize);
        customizejsonper.addProperty("group", group);
        sendcustomize();
    }

    /*
     暂停日志记录
     */
    public void pauseLogEvent() {
        // An open page is closed with a leave record before DailyManager is paused, so that record
        // is sent before the pause.
        if (this.specialproperty.isIssave()) {
            leavelogEvent();
        }
        DailyManager.getInstance().pauseAffair();
    }

    public void resumeLogEvent() {

    }
}
