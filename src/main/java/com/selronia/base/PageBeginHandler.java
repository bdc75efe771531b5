/*
 * Reads "pageName" from the call's JSON data and, if it is non-empty, records a page start for
 * this activity through TCAgent.onPageStart. No reply is sent to the page, even when a callback is
 * given.
 */
package com.selronia.base;

import android.text.TextUtils;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.tendcloud.tenddata.TCAgent;

final class PageBeginHandler extends MainThreadBridgeHandler
{
    final BaseWebActivity activity;

    PageBeginHandler(BaseWebActivity baseWebActivity)
    {
        this.activity = baseWebActivity;
    }

    @Override
    protected final void onBridgeCall(String data, BridgeCallback bridgeCallback)
    {
        String pageName = (String) BridgeJsonUtils.optJsonValue(data, "pageName", "");
        if (!TextUtils.isEmpty(pageName))
        {
            TCAgent.onPageStart(activity, pageName);
        }
    }
}
