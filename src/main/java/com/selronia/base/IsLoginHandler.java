/*
 * Answers the page's login query with UserSession.isLoggedIn(), read fresh on each call and
 * wrapped as success JSON. Without a callback nothing is sent.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.selronia.common.device.UserSession;

final class IsLoginHandler extends MainThreadBridgeHandler
{
    final BaseWebActivity activity;

    IsLoginHandler(BaseWebActivity baseWebActivity)
    {
        this.activity = baseWebActivity;
    }

    @Override
    public final void onBridgeCall(String data, BridgeCallback bridgeCallback)
    {
        if (bridgeCallback != null)
        {
            bridgeCallback.onCallBack(BridgeJsonUtils.toSuccessJson(UserSession.isLoggedIn()));
        }
    }
}
