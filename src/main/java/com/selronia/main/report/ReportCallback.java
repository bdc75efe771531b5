/*
 * Handed to the report request by ReportTask; the string override is empty and the three-argument
 * override only calls the superclass.
 */
package com.selronia.main.report;

import com.lzy.okgo.b.f;

final class ReportCallback extends f {
    final ReportTask task;

    ReportCallback(ReportTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void a(String result) {
    }

    @Override
    public final void a(Exception e, String code, String message) {
        super.a(e, code, message);
    }
}
