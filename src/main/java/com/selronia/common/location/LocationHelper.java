/*
 * Holds one shared Baidu LocationClient set up for low-power location with addresses, and attaches
 * a single LocationReceiver to it. Calls must go init, then start. start and stop do nothing
 * before init has built the client, and stop acts only while the client is started.
 */
package com.selronia.common.location;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * <p>Description  : 百度地图定位（Application Context）</p>
 */

public class LocationHelper{

    private LocationClient client = null;
    private LocationReceiver receiver = new LocationReceiver();

    private LocationHelper(){}

    private static volatile LocationHelper instance = null;

    /**
     * Double-checked locking on the volatile field builds the instance once, even when first calls
     * race.
     */
    public static LocationHelper getInstance(){
        if(null == instance){
            synchronized (LocationHelper.class){
                if(null == instance){
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    public final void init(Context context){
        if(null == context){
            return;
        }
        // An Activity context is swapped for the application context, so the long-lived client
        // holds no Activity.
        if(context instanceof Activity){
            context = context.getApplicationContext();
        }
        // Repeated init calls keep the first client and its options.
        if(null == client) {
            client = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//低功耗，定位精准度最低
            option.setIsNeedAddress(true);//需要详细地址
            client.setLocOption(option);
        }
    }

    public final void start(Context context){
        if(null != client) {
            receiver.setLocationClient(client);//传递 client
            //不建议使用Activity作为全局Context
            if(context instanceof Activity){
                context = context.getApplicationContext();
            }
            receiver.setContext(context);//传递 context
            client.registerLocationListener(receiver);//注册监听服务
            client.start();
        }
    }

    public final void stop(){
        if(null != client && client.isStarted()){
            client.unRegisterLocationListener(receiver);//销毁监听服务
            client.stop();
        }
    }

}
