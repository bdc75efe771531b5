/*
 * Ends TCAgent page tracking for a named web page. It reads pageName from the data and calls
 * TCAgent.onPageEnd with the activity, skipping empty names; the callback is not answered.
 */
package com.selronia.base;

import android.text.TextUtils;

import com.hj.jsbridge.BridgeCallback;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.tendcloud.tenddata.TCAgent;

final class PageEndHandler extends MainThreadBridgeHandler {
    final BaseWebActivity activity;

    PageEndHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    protected final void onBridgeCall(String data, BridgeCallback callback) {
        String pageName = (String) BridgeJsonUtils.optJsonValue(data, "pageName", "");
        if (!TextUtils.isEmpty(pageName)) {
            TCAgent.onPageEnd(this.activity, pageName);
        }
    }
}
