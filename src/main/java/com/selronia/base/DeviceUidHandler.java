/*
 * Reads the device UID from the "device_sp" preferences under the key "device_sp_uid" and returns
 * it to the page as success JSON. The lookup runs even when there is no callback to receive it.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.util.SpUtils;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;

final class DeviceUidHandler extends MainThreadBridgeHandler
{
    final BaseWebActivity activity;

    DeviceUidHandler(BaseWebActivity baseWebActivity)
    {
        this.activity = baseWebActivity;
    }

    @Override
    public final void onBridgeCall(String data, BridgeCallback bridgeCallback)
    {
        String uid = SpUtils.getInstance("device_sp").getString("device_sp_uid");
        if (bridgeCallback != null)
        {
            bridgeCallback.onCallBack(BridgeJsonUtils.toSuccessJson(uid));
        }
    }
}
