/*
 * Reports a server error seen by the page to Statistics.reportNetInfo. It fills a
 * ServerExceptionEntity from the bridge JSON fields responseTime, requestUrl, requestUrlFunction,
 * errorType and errorContent, each defaulting to an empty string, and adds the account phone.
 * Nothing is sent back to the callback.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.WYApp;
import com.selronia.common.device.UserSession;
import com.selronia.common.entity.ServerExceptionEntity;
import com.pelvivia.log.Statistics;

final class ServerErrorReportHandler implements BridgeHandler {
    final BaseWebActivity activity;

    ServerErrorReportHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        ServerExceptionEntity entity = new ServerExceptionEntity();
        // userId and pid are always sent as empty strings.
        entity.userId = "";
        entity.pid = "";
        entity.mobile = UserSession.getAccountPhone();
        entity.responseTime = (String) BridgeJsonUtils.optJsonValue(data, "responseTime", "");
        entity.requestUrl = (String) BridgeJsonUtils.optJsonValue(data, "requestUrl", "");
        entity.requestUrlFunction = (String) BridgeJsonUtils.optJsonValue(data, "requestUrlFunction", "");
        entity.errorType = (String) BridgeJsonUtils.optJsonValue(data, "errorType", "");
        entity.errorContent = (String) BridgeJsonUtils.optJsonValue(data, "errorContent", "");
        Statistics.reportNetInfo(WYApp.getContext(), entity);
    }
}
