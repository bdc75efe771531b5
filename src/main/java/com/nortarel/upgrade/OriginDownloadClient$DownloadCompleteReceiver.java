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

import com.nortarel.upgrade.util.AppUtils;
import com.nortarel.upgrade.util.Prefs;

import java.io.File;
import java.net.URI;

public class OriginDownloadClient$DownloadCompleteReceiver extends BroadcastReceiver {
    Context context;

    public OriginDownloadClient$DownloadCompleteReceiver(Context context) {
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
                OriginDownloadClient$DownloadState state = OriginDownloadClient.queryState(downloadManager, downloadId);
                if (state != OriginDownloadClient$DownloadState.STATUS_RUNNING && state != OriginDownloadClient$DownloadState.STATUS_FAILED) {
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
