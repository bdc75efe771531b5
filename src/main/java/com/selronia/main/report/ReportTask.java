/*
 * Runnable queued by DeviceReporter that builds the device report and sends it to the
 * /collect/deviceInfo API path.
 */
package com.selronia.main.report;

import com.selronia.WYApp;
import com.selronia.common.constant.Urls;
import com.selronia.common.device.DeviceInfo;
import com.selronia.common.device.GsonProvider;
import com.selronia.common.device.UserSession;
import com.selronia.common.device.http.HttpClientConfig;
import com.lzy.okgo.e.f;

final class ReportTask implements Runnable {
    final DeviceReporter reporter;
    final String tag;

    ReportTask(DeviceReporter reporter, String tag) {
        this.reporter = reporter;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // DeviceInfo for the application instance is serialized with GsonProvider's Gson; the
        // request then gets the account phone under "phone", that JSON, the caller's tag and a
        // ReportCallback, in that chain order.
        String json = GsonProvider.getGson().toJson(DeviceInfo.getDeviceInfo(WYApp.getInstance()));
        ((f) HttpClientConfig.getRequest(Urls.apiUrl("/collect/deviceInfo"))
                        .a("phone", UserSession.getAccountPhone())
                        .a(json)
                        .a((Object) this.tag))
                        .a(new ReportCallback(this));
    }
}
