/*
 * Hands every download the WebView starts to OriginDownloadClient, then sets the activity's
 * downloadStarted flag and calls its onDownloadStarted hook.
 */
package com.selronia.base;

import android.webkit.DownloadListener;

import com.nortarel.upgrade.OriginDownloadClient;
import com.nortarel.upgrade.util.DigestUtils;

final class DownloadStartListener implements DownloadListener
{
    final BaseWebActivity activity;

    DownloadStartListener(BaseWebActivity baseWebActivity)
    {
        this.activity = baseWebActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        String fileName = url.contains("/") ? url.substring(url.lastIndexOf("/") + 1) : url;
        OriginDownloadClient.download(activity.getApplicationContext(), url, DigestUtils.digest(url + System.currentTimeMillis()) + ".apk", fileName);
        activity.downloadStarted = true;
        activity.onDownloadStarted();
    }
}
