/*
 * Builds a NativeHeader describing the app and the session and returns it to the page as success
 * JSON. Values are read from AppInfoUtils, UserSession and HttpClientConfig on every call, so each
 * reply carries the current token, city and device data.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.hj.util.AppInfoUtils;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.JsInteract.NativeHeader;
import com.selronia.common.device.UserSession;
import com.selronia.common.device.http.HttpClientConfig;

final class NativeHeaderHandler implements BridgeHandler {
    final BaseWebActivity activity;

    NativeHeaderHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        NativeHeader header = new NativeHeader();
        // The os and terminal id are fixed strings; all other fields come from the calls below.
        header.setOs("android");
        header.setPackageName(AppInfoUtils.getPackageName());
        header.setToken(UserSession.getToken());
        header.setUserAgent(HttpClientConfig.getUserAgent());
        header.setVersion(AppInfoUtils.getVersionName());
        header.setCity(HttpClientConfig.getCity());
        header.setTerminalId("DKWANDROID");
        header.setDeviceNo(HttpClientConfig.getDeviceId());
        header.setChannel(HttpClientConfig.getChannel());
        header.setProductHidden(HttpClientConfig.getProductHidden());
        // The header object itself is the success payload.
        callback.onCallBack(BridgeJsonUtils.toSuccessJson(header));
    }
}
