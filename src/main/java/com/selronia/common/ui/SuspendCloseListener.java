/*
 * Close-button handler for SuspendView. It reports the close event, hides the view and records
 * today's date in yyyy-MM-dd form under suspend_date in suspend_sp.
 */
package com.selronia.common.ui;

import android.view.View;

import com.hj.util.DateUtils;
import com.hj.util.SpUtils;
import com.selronia.common.device.EventReporter;
import com.selronia.common.device.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class SuspendCloseListener implements View.OnClickListener {

    final SuspendView owner;

    SuspendCloseListener(SuspendView suspendView) {
        owner = suspendView;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        EventReporter.reportEvent(UiUtils.findActivity(owner.context), "sy;xf;w38");
        // GONE rather than INVISIBLE also frees the space the view held in its layout.
        owner.setVisibility(View.GONE);
        String today = DateUtils.format(new Date(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        SpUtils.getInstance("suspend_sp").putString("suspend_date", today);
    }

}
