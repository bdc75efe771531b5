/*
 * Answers a bridge call with a success JSON whose value is whether the package named in the data's
 * "packageName" field is installed on the device.
 */
package com.selronia.base;

import android.text.TextUtils;

import com.hj.jsbridge.BridgeCallback;
import com.hj.util.AppInfoUtils;
import com.selronia.JsInteract.MainThreadBridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;

final class JsAppInstalledHandler extends MainThreadBridgeHandler {

    final BaseWebActivity activity;

    JsAppInstalledHandler(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBridgeCall(String data, BridgeCallback callback) {
        String pkg = (String) BridgeJsonUtils.optJsonValue(data, "packageName", "");
        // An absent or empty name yields false without querying installed apps; a null callback
        // means no reply is sent at all.
        if (callback != null) {
            callback.onCallBack(BridgeJsonUtils.toSuccessJson(Boolean.valueOf(!TextUtils.isEmpty(pkg) && AppInfoUtils.isAppInstalled(pkg))));
        }
    }
}
