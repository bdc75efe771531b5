package com.selronia.base;

import android.text.TextUtils;

import com.hj.jsbridge.BridgeCallback;
import com.hj.util.AppInfoUtils;
import com.selronia.JsInteract.BaseJsHandler;
import com.selronia.JsInteract.JsInteractUtils;

final class JsAppInstalledHandler extends BaseJsHandler {

    final BaseWebActivity activity;

    JsAppInstalledHandler(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onHandle(String s, BridgeCallback callback) {
        String pkg = (String) JsInteractUtils.getParam(s, "packageName", "");
        // An empty package name reports false without querying, and no reply is sent when the page
        // passed no callback.
        if (callback != null) {
            callback.onCallBack(JsInteractUtils.toResult(Boolean.valueOf(!TextUtils.isEmpty(pkg) && AppInfoUtils.isAppInstalled(pkg))));
        }
    }
}
