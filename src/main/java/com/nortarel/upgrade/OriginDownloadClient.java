/*
 * Downloads an APK through the system DownloadManager and opens the installer when it completes.
 * download checks the URL, clears the target path, enqueues the request and saves its id in Prefs
 * under download_id. The shared receiver, registered on first use, listens for DOWNLOAD_COMPLETE
 * and compares the finished id with the saved one. It confirms success with queryState and then
 * starts an install Intent for the downloaded file.
 */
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
    /**
     * One receiver per process, created lazily on the first download and reused afterwards. It
     * keeps the context from that first call.
     */
    private static DownloadCompleteReceiver receiver = null;

    /**
     * Maps DownloadManager's five statuses onto three: pending, running and paused all count as
     * running. A failed download is also removed from DownloadManager and its saved id cleared. No
     * matching row, an unknown status, or any exception yields STATUS_FAILED.
     */
    static DownloadState queryState(DownloadManager downloadManager, long downloadId) {
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId, 0);
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                switch (cursor.getInt(cursor.getColumnIndex("status"))) {
                    case DownloadManager.STATUS_PENDING:
                        return DownloadState.STATUS_RUNNING;
                    case DownloadManager.STATUS_RUNNING:
                        return DownloadState.STATUS_RUNNING;
                    case DownloadManager.STATUS_PAUSED:
                        return DownloadState.STATUS_RUNNING;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        return DownloadState.STATUS_SUCCESSFUL;
                    case DownloadManager.STATUS_FAILED:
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
        // -1 marks that enqueue did not succeed. It stays -1 if enqueue throws.
        long downloadId = -1;
        // A null context or empty URL returns silently. Only a URL without an http or https prefix
        // gets an error toast.
        if (context != null && !TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                if (receiver == null) {
                    receiver = new DownloadCompleteReceiver(context);
                }
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setShowRunningNotification(true);
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setTitle(TextUtils.isEmpty(title) ? context.getPackageName() : title);
                // Any existing entry at Download/fileName is deleted first, so the new download
                // can take that name.
                File externalFilesDir = context.getExternalFilesDir("Download/" + fileName);
                try {
                    if (externalFilesDir != null) {
                        if (externalFilesDir.exists()) {
                            externalFilesDir.delete();
                        }
                    }
                    request.setDestinationInExternalFilesDir(context, "Download", fileName);
                    request.setMimeType("application/vnd.android.package-archive");
                } catch (Exception e) {
                    Toast.makeText(context, "需要SD卡权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    request.allowScanningByMediaScanner();
                }
                request.setVisibleInDownloadsUi(true);
                try {
                    downloadId = downloadManager.enqueue(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The id is saved under download_id so the completion receiver and queryState can
                // match and clean up this download.
                if (downloadId != -1) {
                    Prefs.putLong("download_id", downloadId);
                    Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "下载地址错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Registers itself for DOWNLOAD_COMPLETE in its constructor, so creating it is enough to start
     * listening.
     */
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
                long completedId = intent.getLongExtra("extra_download_id", -1);
                long downloadId = Prefs.getLong("download_id");
                // Completions for other downloads are ignored, and a stored id of 0 counts as no
                // download at all.
                if (downloadId != 0 && downloadId == completedId) {
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                    DownloadState state = queryState(downloadManager, downloadId);
                    // Only STATUS_SUCCESSFUL passes. queryState has already removed a failed
                    // download.
                    if (state != DownloadState.STATUS_RUNNING && state != DownloadState.STATUS_FAILED) {
                        Intent installIntent = new Intent("android.intent.action.VIEW");
                        Cursor cursor = null;
                        try {
                            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(completedId));
                            cursor.moveToFirst();
                            String localUri = cursor.getString(cursor.getColumnIndex("local_uri"));
                            // new File(URI) needs a file: URI. Any other form throws and is caught
                            // below, so no installer is started.
                            File file = new File(new URI(localUri));
                            Uri uri;
                            // From Android N a raw file: URI cannot be handed to another app. The
                            // file is therefore shared through a FileProvider whose authority
                            // comes from the UPGRADE2345_AUTHORITIES meta-data, and read
                            // permission is granted to the receiving installer.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(context, AppUtils.getMetaData(context, "UPGRADE2345_AUTHORITIES"), file);
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                uri = Uri.parse(localUri);
                            }
                            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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

    /**
     * Simplified result of queryState that the completion receiver checks before installing.
     */
    enum DownloadState {
        STATUS_RUNNING,
        STATUS_SUCCESSFUL,
        STATUS_FAILED
    }
}
