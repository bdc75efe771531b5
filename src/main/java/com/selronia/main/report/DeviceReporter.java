/*
 * Queues a ReportTask carrying the given tag on ThreadUtils to send device info.
 */
package com.selronia.main.report;

import com.selronia.common.device.ThreadUtils;

public final class DeviceReporter {
    public final void reportDeviceInfo(String tag) {
        ThreadUtils.execute(new ReportTask(this, tag));
    }
}
