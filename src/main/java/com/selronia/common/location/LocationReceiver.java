/*
 * Turns Baidu location callbacks into broadcasts under the action string. setContext must run
 * before any callback, since every branch sends through the context. A null result, or one that is
 * neither GPS nor network, sends a bare intent with no extras. A success adds country, province
 * and city.
 */
package com.selronia.common.location;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * <p>Description  : 百度地图定位监听，定位结果通过广播发出</p>
 */

public final class LocationReceiver implements BDLocationListener{

    public static String action = "BDLocation_ACTION";

    private LocationClient locationClient;
    private Context context = null;

    public final void setLocationClient(LocationClient locationClient){
        this.locationClient = locationClient;
    }

    public final void setContext(Context context){
        this.context = context;
    }

    @Override
    public final void onReceiveLocation(BDLocation bdLocation) {
        if(null == bdLocation){
            context.sendBroadcast(new Intent(action));
            return;
        }
        final int locType = bdLocation.getLocType();
        if(locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation){
            //失败
            context.sendBroadcast(new Intent(action));
            return;
        }
        //成功
        Intent intent = new Intent(action);
        intent.putExtra("country",bdLocation.getCountry());
        intent.putExtra("province", bdLocation.getProvince());
        intent.putExtra("city", bdLocation.getCity());
        context.sendBroadcast(intent);
        // Only after a success do the client stop and this listener unregister, so one fix ends
        // the session until start runs again. Failure branches return earlier and leave the client
        // running.
        if(null != locationClient) {
            //销毁监听服务
            locationClient.stop();
            locationClient.unRegisterLocationListener(this);
        }
    }

    @Override
    public final void onConnectHotSpotMessage(String s, int i) {}
}
