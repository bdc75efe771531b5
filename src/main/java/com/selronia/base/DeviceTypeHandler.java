/*
 * Reports the fixed device type "android" to the page as success JSON. The data argument is
 * ignored, and a null callback gets nothing.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;

final class DeviceTypeHandler extends MainThreadBridgeHandler
{
    final BaseWebActivity activity;

    DeviceTypeHandler(BaseWebActivity baseWebActivity)
    {
        this.activity = baseWebActivity;
    }

    @Override
    public final void onBridgeCall(String data, BridgeCallback bridgeCallback)
    {
        if (bridgeCallback != null)
        {
            bridgeCallback.onCallBack(BridgeJsonUtils.toSuccessJson("android"));
        }
    }
}
