/*
 * Shows download progress inside the host activity. It inflates a title, a progress bar capped at
 * 100 and a cancel button into the root frame. It then registers with UpgradeManager, so listener
 * callbacks to onProgress update the percentage. Cancelling or dismissing unregisters it and
 * closes the activity.
 */
package com.nortarel.upgrade;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortarel.upgrade.util.Logger;
import com.nortarel.upgrade.util.Prefs;

public class DownloadProgressImpl implements IUpdateDialog, UpdateListener {
    DialogAppInstallForUpdateActivity activity;
    TextView downloadCancel;
    TextView downloadTitle;
    ProgressBar progressBar;

    @Override
    public void onCreate(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
        this.activity = dialogAppInstallForUpdateActivity;
        LayoutInflater.from(dialogAppInstallForUpdateActivity).inflate(R.layout.update2345_dialog_download, dialogAppInstallForUpdateActivity.rootView);
        this.downloadTitle = (TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_download_title);
        this.downloadCancel = (TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_download_cancel);
        this.downloadCancel.setOnClickListener(dialogAppInstallForUpdateActivity);
        this.progressBar = (ProgressBar) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_download_progress);
        this.progressBar.setMax(100);
        UpgradeManager.addListener(this);
    }

    @Override
    public void onClick(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity, View view) {
        if (view.getId() == R.id.update2345_download_cancel) {
            Prefs.remove("startDownloadTime");
            dismiss();
        }
    }

    @Override
    public void onDestory(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
    }

    public void onProgress(long current, long total) {
        // Multiplying by 100 before dividing keeps integer precision: 512 of 2048 bytes gives
        // 51200 / 2048 = 25 percent.
        int percent = (int) ((100 * current) / total);
        if (this.downloadTitle != null) {
            this.downloadTitle.setText(this.activity.getString(R.string.update2345_download_doing) + "(" + percent + "%)");
        }
        if (this.progressBar != null) {
            Logger.debug("DownloadProgressImpl - onProgress : " + current + " / " + total + "  : " + percent);
            this.progressBar.setProgress(percent);
        }
    }

    public void onDownloadFinish() {
    }

    @Override
    public void dismiss() {
        // Unregistering first stops further progress callbacks from reaching the views of a
        // closing activity. The isFinishing check avoids finishing twice.
        UpgradeManager.removeListener(this);
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
