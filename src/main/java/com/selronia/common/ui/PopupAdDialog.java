/*
 * Shows a full-screen advertising popup, but only after its image has loaded. Callers use
 * loadAndShow, not show. loadAndShow reads the ad last recorded for today from popup_sp, or clears
 * that store on a new day. It then asks for an ad under this instance's tag. PopupLoadCallback
 * loads the image, and PopupImageTarget caches the drawable and ad, records them and calls show(),
 * which makes onCreate bind the cached image. Tapping the image opens the ad's address with the
 * login, back-dialog and json flags from the setters. Detaching cancels the requests tagged with
 * this instance.
 */
package com.selronia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hj.util.DateUtils;
import com.hj.util.SpUtils;
import com.velvolix.b2b2p.R;
import com.selronia.GeneralWebActivity;
import com.selronia.common.device.EventReporter;
import com.selronia.common.device.UiUtils;
import com.selronia.common.device.http.HttpClientConfig;
import com.selronia.common.entity.AdvertisingEntity;
import com.selronia.common.network.ApiService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PopupAdDialog extends Dialog implements View.OnClickListener {

    /**
     * Per-instance timestamp that tags this dialog's requests, so onDetachedFromWindow cancels
     * only its own.
     */
    private String tag = String.valueOf(System.currentTimeMillis());

    AdvertisingEntity advertisement;

    private boolean needBackDialog;
    private boolean needLogin;
    private String json;

    private ImageView imageView;

    /**
     * Set before show() so that onCreate, which runs on the first show, can put the image in
     * place.
     */
    Drawable cachedDrawable;
    Context context;

    public PopupAdDialog(Context context) {
        super(context, R.style.full_screen_dialog);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.setWindowFullHeight(getWindow());
        setContentView(R.layout.popup_dialog);

        imageView = (ImageView) findViewById(R.id.iv_image);
        findViewById(R.id.iv_close).setOnClickListener(this);
        imageView.setOnClickListener(this);

        // Null if the dialog is shown directly rather than through the image target, leaving the
        // layout's own image.
        if (null != cachedDrawable) {
            imageView.setImageDrawable(cachedDrawable);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                EventReporter.reportEvent(UiUtils.findActivity(getContext()), "sy;tc;w26");
                dismiss();
                break;

            case R.id.iv_image:
                // Dismisses before opening the page, so the popup is gone when the user returns.
                dismiss();
                if (null != getContext()) {
                    if (null != advertisement) {
                        EventReporter.reportEvent(UiUtils.findActivity(getContext()), "sy;tc;w25;c"
                                + advertisement.id);
                        GeneralWebActivity.open(UiUtils.findActivity(getContext()),
                                advertisement.address,
                                "20",
                                String.valueOf(advertisement.id),
                                needLogin,
                                needBackDialog,
                                json);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HttpClientConfig.cancelRequests(tag);
    }

    public final void loadAndShow() {

        // Zero id and sort are sent when nothing is recorded for today.
        long id = 0;
        long sort = 0;

        String today = DateUtils.format(new Date(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));

        // On the same day, the id and sort of the ad last shown are reused.
        if (today.equalsIgnoreCase(SpUtils.getInstance("popup_sp").getString("popup_date"))) {
            // 同一天
            id = SpUtils.getInstance("popup_sp").getLong("popup_id");
            sort = SpUtils.getInstance("popup_sp").getLong("popup_sort");
        } else {
            // clear
            SpUtils.getInstance("popup_sp").clear();
        }

        // searchAdvertising is called with the same 20 that the image click later passes as a
        // string to GeneralWebActivity.open.
        ApiService.searchAdvertising(tag, 20, id, sort, new PopupLoadCallback(this));
    }

    public final void setNeedBackDialog(boolean needBackDialog) {
        this.needBackDialog = needBackDialog;
    }

    public final void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public final void setJson(String json) {
        this.json = json;
    }

}
