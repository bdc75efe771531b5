package com.nortarel.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.nortarel.upgrade.util.Prefs;

import java.io.File;

public final class OriginDownloadClient {
    private static OriginDownloadClient$DownloadCompleteReceiver receiver = null;

    static OriginDownloadClient$DownloadState queryState(DownloadManager downloadManager, long downloadId) {
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId, 0);
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                switch (cursor.getInt(cursor.getColumnIndex("status"))) {
                    case 1:
                        return OriginDownloadClient$DownloadState.STATUS_RUNNING;
                    case 2:
                        return OriginDownloadClient$DownloadState.STATUS_RUNNING;
                    case 4:
                        return OriginDownloadClient$DownloadState.STATUS_RUNNING;
                    case 8:
                        return OriginDownloadClient$DownloadState.STATUS_SUCCESSFUL;
                    case 16:
                        downloadManager.remove(downloadId);
                        Prefs.remove("download_id");
                        return OriginDownloadClient$DownloadState.STATUS_FAILED;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return OriginDownloadClient$DownloadState.STATUS_FAILED;
    }

    public static void download(Context context, String url, String fileName, String title) {
        long downloadId = -1;
        if (context != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                if (receiver == null) {
                    receiver = new OriginDownloadClient$DownloadCompleteReceiver(context);
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setAllowedNetworkTypes(3);
                request.setShowRunningNotification(true);
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(1);
                request.setTitle(TextUtils.isEmpty(title) ? context.getPackageName() : title);
                File externalFilesDir = context.getExternalFilesDir("Download/" + fileName);
                try {
                    if (externalFilesDir != null) {
                        if (externalFilesDir.exists()) {
                            externalFilesDir.delete();
                        }
                    }
                    request.setDestinationInExternalFilesDir(context, "Download", fileName);
                    request.setMimeType("application/vnd.android.package-archive");
                } catch (Exception e2) {
                    Toast.makeText(context, "需要SD卡权限", 0).show();
                    return;
                }
                if (Build.VERSION.SDK_INT > 10) {
                    request.allowScanningByMediaScanner();
                }
                request.setVisibleInDownloadsUi(true);
                try {
                    downloadId = downloadManager.enqueue(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (downloadId != -1) {
                    Prefs.putLong("download_id", downloadId);
                    Toast.makeText(context, "正在下载", 0).show();
                } else {
                    Toast.makeText(context, "下载失败", 0).show();
                }
            } else {
                Toast.makeText(context, "下载地址错误", 0).show();
            }
        }
    }
}
