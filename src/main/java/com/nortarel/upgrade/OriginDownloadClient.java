package com.nortarel.upgrade;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.nortarel.upgrade.util.AppUtils;
import com.nortarel.upgrade.util.Prefs;

import java.io.File;
import java.net.URI;

public final class OriginDownloadClient {
    private static DownloadCompleteReceiver receiver = null;

    static DownloadState queryState(DownloadManager downloadManager, long downloadId) {
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId, 0);
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                switch (cursor.getInt(cursor.getColumnIndex("status"))) {
                    case 1:
                        return DownloadState.STATUS_RUNNING;
                    case 2:
                        return DownloadState.STATUS_RUNNING;
                    case 4:
                        return DownloadState.STATUS_RUNNING;
                    case 8:
                        return DownloadState.STATUS_SUCCESSFUL;
                    case 16:
                        downloadManager.remove(downloadId);
                        Prefs.remove("download_id");
                        return DownloadState.STATUS_FAILED;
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
        return DownloadState.STATUS_FAILED;
    }

    public static void download(Context context, String url, String fileName, String title) {
        long downloadId = -1;
        if (context != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                if (receiver == null) {
                    receiver = new DownloadCompleteReceiver(context);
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

    public static class DownloadCompleteReceiver extends BroadcastReceiver {
        Context context;

        public DownloadCompleteReceiver(Context context) {
            this.context = context;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
            this.context.registerReceiver(this, intentFilter);
        }

        @Override
        @SuppressLint({"NewApi"})
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
                long longExtra = intent.getLongExtra("extra_download_id", -1);
                long downloadId = Prefs.getLong("download_id");
                if (downloadId != 0 && downloadId == longExtra) {
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                    DownloadState state = queryState(downloadManager, downloadId);
                    if (state != DownloadState.STATUS_RUNNING && state != DownloadState.STATUS_FAILED) {
                        Intent installIntent = new Intent("android.intent.action.VIEW");
                        Cursor cursor = null;
                        try {
                            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(longExtra));
                            cursor.moveToFirst();
                            String string = cursor.getString(cursor.getColumnIndex("local_uri"));
                            File file = new File(new URI(string));
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(context, AppUtils.getMetaData(context, "UPGRADE2345_AUTHORITIES"), file);
                                installIntent.setFlags(268435456);
                                installIntent.addFlags(1);
                            } else {
                                installIntent.setFlags(268435456);
                                uri = Uri.parse(string);
                            }
                            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                            installIntent.addFlags(268435456);
                            context.startActivity(installIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
    }

    enum DownloadState {
        STATUS_RUNNING,
        STATUS_SUCCESSFUL,
        STATUS_FAILED
    }
}
