/*
 * Static hub for the app update flow. register stores the context, subscribes versionListener to
 * the "event update version" event on DataManager, and creates one DownloadCompleteReceiver, which
 * registers itself. postUpdateEvent publishes a VersionInfo on that event, and unregister undoes
 * both subscriptions. checkDownloadStatus turns a DownloadManager row into a DownloadStatus.
 * showUpdateDialog builds its dialog from the stored context, so register must run before it.
 */
package com.velvolix.b2b2p.utils;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.event.DataManager;
import com.velvolix.b2b2p.event.Event;
import com.velvolix.b2b2p.event.EventListener;

public class CheckVersionUtils {

	/**
	 * Shared by showUpdateDialog; it is set by register and cleared by unregister.
	 */
	static Context appContext = null;
	static DownloadCompleteReceiver downloadReceiver = null;

	private static EventListener versionListener = new UpdateEventHandler();

	public static void register(Context context) {

		appContext = context;

		DataManager.getInstance().addListener("event update version", versionListener);

		// Only one receiver is created, no matter how many times register is called.
		if (null == downloadReceiver && null != context) {
			downloadReceiver = new DownloadCompleteReceiver(context);
		}
	}

	public static void postUpdateEvent(VersionInfo info) {

		Event evt = new Event("event update version", info);

		DataManager.getInstance().postEvent(evt);
	}

	public static void unregister(Context context) {

		DataManager.getInstance().removeListener("event update version", versionListener);

		if (null != downloadReceiver && null != context) {
			// Android requires unregistering with the same context the receiver was registered on,
			// which is the one passed to register.
			context.unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}

		appContext = null;
	}

	static DownloadStatus checkDownloadStatus(Context context,
			DownloadManager downloadManager, long downloadId) {
		// FAILED is also the result when there is no cursor, no matching row, an unhandled status
		// code, or an exception.
		DownloadStatus status = DownloadStatus.STATUS_FAILED;
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId, 0);
		Cursor c;
		try {
			c = downloadManager.query(query);
			if (c != null) {
				if (c.moveToFirst()) {
					switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
					// A failed download is removed from DownloadManager and its saved id is
					// cleared, so a later completion broadcast will not match it.
					case DownloadManager.STATUS_FAILED: {
						LogUtils.log("down", "STATUS_FAILED");
						downloadManager.remove(downloadId);
						status = DownloadStatus.STATUS_FAILED;
						CommonUtils.removePreference(context, "download_id");
						break;
					}
					// Paused and pending have no break and fall through to the running case, so
					// all three are reported as STATUS_RUNNING.
					case DownloadManager.STATUS_PAUSED: {
						LogUtils.log("down", "STATUS_PAUSED");
					}
					case DownloadManager.STATUS_PENDING: {
						LogUtils.log("down", "STATUS_PENDING");
					}
					case DownloadManager.STATUS_RUNNING: {
						LogUtils.log("down", "STATUS_RUNNING");
						status = DownloadStatus.STATUS_RUNNING;
						break;
					}
					case DownloadManager.STATUS_SUCCESSFUL: {
						LogUtils.log("down", "STATUS_SUCCESSFUL");
						status = DownloadStatus.STATUS_SUCCESSFUL;
						break;
					}
					}
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 显示版本更新对话框
	 */
	static void showUpdateDialog(final VersionInfo info) {

		if (null != info) {
			String desc = appContext.getString(R.string.more_version_check_download_failed);
			final String title = appContext.getString(R.string.more_version_check_title);
			// A non-empty description replaces the fallback text, with "<br/>" and literal
			// backslash-n sequences turned into real line breaks.
			if (null != info.getDescription() && info.getDescription().length() > 0) {
				desc = info.getDescription();
				desc = desc.replace("<br/>", "\n");
				desc = desc.replace("\\n", "\n");
			}

			// The dialog is not cancelable, so the user must press one of the two buttons. The
			// confirm handler receives the version info.
			new AlertDialog.Builder(appContext)
					.setTitle(title)
					.setMessage(desc)
					.setPositiveButton(appContext.getString(R.string.base_ok), new ConfirmClickListener(info))
					.setNegativeButton(appContext.getString(R.string.base_cancel), new CancelClickListener())
					.setCancelable(false).show();
		}
	}
}
