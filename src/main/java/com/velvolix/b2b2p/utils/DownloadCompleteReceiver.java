/*
 * Listens for DownloadManager completion broadcasts and registers itself on the given context when
 * constructed. When the finished download's id matches the one saved under "download_id" and its
 * status is successful, it opens the downloaded file with the package installer through an
 * ACTION_VIEW intent.
 */
package com.velvolix.b2b2p.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

public class DownloadCompleteReceiver extends BroadcastReceiver {
	/**
	 * Used to register the receiver and to read the saved id. The broadcast's own context is used
	 * for the system service and for starting the installer.
	 */
	Context context = null;

	public DownloadCompleteReceiver(Context context) {
		this.context = context;
		registerFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
	}

	private void registerFilter(String... actions) {
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		context.registerReceiver(this, filter);
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			// A broadcast without an id yields -1, while a missing preference yields 0, so the two
			// defaults never match each other.
			long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			long savedDownloadId = (Long) CommonUtils.getPreference(this.context,
					"download_id", (long) 0);
			if (savedDownloadId == downloadApkId) {
				DownloadManager downloadManager = (DownloadManager) context
						.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadStatus status = CheckVersionUtils.checkDownloadStatus(this.context, downloadManager, savedDownloadId);
				// Only a successful download goes on to install. A failed one has already had its
				// saved id cleared by checkDownloadStatus.
				if (status == DownloadStatus.STATUS_RUNNING || status == DownloadStatus.STATUS_FAILED) {
					return;
				}
				Intent install = new Intent(Intent.ACTION_VIEW);
				Uri downloadFileUri;
				// getUriForDownloadedFile was added in API 11. On older devices the file URI is
				// read from the download's COLUMN_LOCAL_URI instead.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
					DownloadManager.Query versionQuery = new DownloadManager.Query()
							.setFilterById(downloadApkId);
					Cursor downloadCursor = downloadManager
							.query(versionQuery);
					downloadCursor.moveToFirst();
					downloadFileUri = Uri.parse(downloadCursor.getString(downloadCursor
							.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
					downloadCursor.close();
				} else {
					downloadFileUri = downloadManager.getUriForDownloadedFile(downloadApkId);
				}
				install.setDataAndType(downloadFileUri,
						"application/vnd.android.package-archive");
				// NEW_TASK is needed because the activity is started from a receiver's context
				// rather than an activity.
				install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(install);
			}
		}
	}
}
