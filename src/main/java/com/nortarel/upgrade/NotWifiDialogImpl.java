/*
 * Asks for confirmation before starting a download. It inflates a confirm and cancel pair into the
 * host root frame, and both clicks reach onClick through the activity. Confirm hands the
 * UpdateInfo taken from the Intent to UpgradeManager.downloadUpdate and closes; cancel only
 * closes.
 */
package com.nortarel.upgrade;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class NotWifiDialogImpl implements IUpdateDialog {
    DialogAppInstallForUpdateActivity activity;
    UpdateInfo updateInfo;

    @Override
    public void onCreate(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
        this.activity = dialogAppInstallForUpdateActivity;
        LayoutInflater.from(dialogAppInstallForUpdateActivity).inflate(R.layout.update2345_dialog_not_wifi, dialogAppInstallForUpdateActivity.rootView);
        ((TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_confirm)).setOnClickListener(dialogAppInstallForUpdateActivity);
        ((TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_btn_cancel)).setOnClickListener(dialogAppInstallForUpdateActivity);
        // The UpdateInfo is read here once, so confirm later uses this copy rather than re-reading
        // the Intent.
        this.updateInfo = (UpdateInfo) dialogAppInstallForUpdateActivity.getIntent().getSerializableExtra("UpdateInfo");
    }

    @Override
    public void onClick(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity, View view) {
        int id = view.getId();
        if (id == R.id.update2345_btn_cancel) {
            dialogAppInstallForUpdateActivity.finish();
        } else if (id == R.id.update2345_confirm) {
            // The download is started before finishing, so the activity serves as the Context for
            // the call.
            UpgradeManager.downloadUpdate(dialogAppInstallForUpdateActivity, this.updateInfo);
            dialogAppInstallForUpdateActivity.finish();
        }
    }

    @Override
    public void onDestory(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
    }

    @Override
    public void dismiss() {
    }
}
