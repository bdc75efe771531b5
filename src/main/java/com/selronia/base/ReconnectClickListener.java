/*
 * Handles the retry button on the error view. It checks the active network and, when connected,
 * hides the retry layout and the web view and reloads the page; otherwise it shows a network-error
 * toast.
 */
package com.selronia.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import com.hj.util.ContextHolder;
import com.hj.util.ToastUtils;

final class ReconnectClickListener implements View.OnClickListener {
    final BaseWebActivity activity;

    ReconnectClickListener(BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    @Override
    public final void onClick(View view) {
        NetworkInfo info = ((ConnectivityManager) ContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isNetWorkAvailable = info != null && info.isConnected();
        if (isNetWorkAvailable) {
            this.activity.retryLayout.setVisibility(View.GONE);
            // The web view is hidden before the reload, and this listener never makes it visible
            // again.
            this.activity.webView.setVisibility(View.GONE);
            this.activity.webView.reload();
            // When no default title is set, the title text is cleared; otherwise the current title
            // is kept.
            if (TextUtils.isEmpty(this.activity.defaultTitle)) {
                this.activity.setTitleText("");
                return;
            }
            return;
        }
        ToastUtils.show("网络异常~");
    }
}
