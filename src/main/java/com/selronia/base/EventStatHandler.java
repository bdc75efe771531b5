/*
 * Forwards a page event to EventReporter. It reads the eventId field from the JSON data, with an
 * empty string as the default, and reports it with the application context; the callback gets no
 * reply.
 */
package com.selronia.base;

import com.hj.jsbridge.BridgeCallback;
import com.hj.jsbridge.BridgeHandler;
import com.selronia.JsInteract.BridgeJsonUtils;
import com.selronia.common.device.EventReporter;

final class EventStatHandler implements BridgeHandler {
    final BaseWebActivity activity;

    EventStatHandler(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void handle(String data, BridgeCallback callback) {
        EventReporter.reportEvent(this.activity.getApplicationContext(), (String) BridgeJsonUtils.optJsonValue(data, "eventId", ""));
    }
}
