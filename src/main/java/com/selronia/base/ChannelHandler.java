/*
 * Replies to the page's channel request with the app_channel string resource wrapped as success
 * JSON. The resource is read on every call, and nothing is sent without a callback.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.util.ResourceUtils;
import com.velvolix.b2b2p.R;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;

final class ChannelHandler extends MainThreadBridgeHandler
{
    final BaseWebActivity activity;

    ChannelHandler(BaseWebActivity baseWebActivity)
    {
        this.activity = baseWebActivity;
    }

    @Override
    public final void onBridgeCall(String data, BridgeCallback bridgeCallback)
    {
        if (bridgeCallback != null)
        {
            bridgeCallback.onCallBack(BridgeJsonUtils.toSuccessJson(ResourceUtils.getString(R.string.app_channel)));
        }
    }
}
