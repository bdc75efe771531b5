/*
 * Shows the "message" field of the call's JSON as a toast through ToastUtils. An empty or missing
 * message shows nothing, and the page gets no reply.
 */
package com.selronia.base;

import android.text.TextUtils;

import com.hj.jsbridge.BridgeCallback;
import com.hj.util.ToastUtils;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;

final class ToastHandler extends MainThreadBridgeHandler
{
    final BaseWebActivity activity;

    ToastHandler(BaseWebActivity baseWebActivity)
    {
        this.activity = baseWebActivity;
    }

    @Override
    protected final void onBridgeCall(String data, BridgeCallback bridgeCallback)
    {
        String message = (String) BridgeJsonUtils.optJsonValue(data, "message", "");
        if (!TextUtils.isEmpty(message))
        {
            ToastUtils.show(message);
        }
    }
}
