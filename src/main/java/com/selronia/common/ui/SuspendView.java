/*
 * A hanging banner view that sets itself up at most once per calendar day. On construction it
 * compares today's date with a date saved under suspend_sp. If they differ, it inflates the banner
 * layout, stays GONE, attaches a close listener, and starts an advertising request tagged with
 * httpTag. Detaching the view cancels requests under that tag.
 */
package com.selronia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hj.util.DateUtils;
import com.hj.util.SpUtils;
import com.velvolix.b2b2p.R;
import com.selronia.common.device.http.HttpClientConfig;
import com.selronia.common.network.ApiService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 悬挂框
 */
public class SuspendView extends RelativeLayout {

    private static final String SUSPEND_SP = "suspend_sp";

    private static final String SUSPEND_SP_KEY = "suspend_date";

    /**
     * A millisecond timestamp taken at construction, used to tag this view's request so that
     * onDetachedFromWindow can cancel it. Two views created in the same millisecond would share a
     * tag.
     */
    private String httpTag = String.valueOf(System.currentTimeMillis());

    Context context;

    ImageView iv_suspend;

    public SuspendView(Context context) {
        this(context, null);
    }

    public SuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Formats today as yyyy-MM-dd, which is the form it expects the stored value to have for
        // the once-a-day comparison.
        String strDate = DateUtils.format(new Date(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        String strEvent = SpUtils.getInstance(SUSPEND_SP).getString(SUSPEND_SP_KEY);
        // Also passes when nothing is stored and the value is null, because equalsIgnoreCase(null)
        // is false. If the stored day equals today, no child is added and no request is made.
        if (!strDate.equalsIgnoreCase(strEvent)) {
            // Inflated with attachToRoot false so that it gets layout params from this parent;
            // addView below attaches it.
            View view = LayoutInflater.from(context).inflate(R.layout.suspend_view, this, false);
            // The banner starts hidden, and nothing in this class makes it visible again.
            setVisibility(GONE);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            iv_suspend = (ImageView) view.findViewById(R.id.iv_suspend);
            iv_close.setOnClickListener(new SuspendCloseListener(this));
            addView(view);
            // Both callbacks receive this view. iv_suspend is kept as a field so it can be reached
            // after init returns.
            ApiService.searchAdvertising(httpTag, 21, 0L, 0L, new SuspendLoadCallback(this));
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels every request registered under this view's httpTag, including the advertising
        // search started in init.
        HttpClientConfig.cancelRequests(httpTag);
    }

}
