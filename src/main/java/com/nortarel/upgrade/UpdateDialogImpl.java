/*
 * Shows the update prompt: a title with user_version, a scrollable change log, a confirm button
 * and a cancel button. Clicks reach onClick through the host activity. Confirm defers to
 * UpgradeManager.dialogListener when one is set, and otherwise starts the update itself. The
 * listener is cleared when the activity is destroyed, so a listener serves only the dialog it was
 * set for.
 */
package com.nortarel.upgrade;

import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class UpdateDialogImpl implements IUpdateDialog {
    DialogAppInstallForUpdateActivity activity;
    private UpdateInfo mUpdateInfo;

    @Override
    public void onCreate(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
        this.activity = dialogAppInstallForUpdateActivity;
        LayoutInflater.from(dialogAppInstallForUpdateActivity).inflate(R.layout.update2345_dialog_update, dialogAppInstallForUpdateActivity.rootView);
        TextView titleView = (TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_title);
        TextView contentView = (TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_content);
        ((Button) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_btn_confirm)).setOnClickListener(dialogAppInstallForUpdateActivity);
        TextView cancelView = (TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_btn_cancel);
        cancelView.setOnClickListener(dialogAppInstallForUpdateActivity);
        // The UpdateInfo extra is required, since the title, log and level are all read from it
        // right away.
        this.mUpdateInfo = (UpdateInfo) dialogAppInstallForUpdateActivity.getIntent().getSerializableExtra("UpdateInfo");
        titleView.setText(dialogAppInstallForUpdateActivity.getString(R.string.update2345_update_title_text, this.mUpdateInfo.user_version));
        contentView.setText(this.mUpdateInfo.updatelog);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Forced updates hide cancel, so confirm is the only button.
        if (this.mUpdateInfo.update_level == UpdateInfo.UPDATE_LEVEL_FORCE) {
            cancelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity, View view) {
        int id = view.getId();
        if (id == R.id.update2345_btn_cancel) {
            // Cancel notifies the external listener, if any, before closing.
            if (UpgradeManager.dialogListener != null) {
                UpgradeManager.dialogListener.onDismiss();
            }
            dialogAppInstallForUpdateActivity.finish();
        } else if (id == R.id.update2345_btn_confirm) {
            // A set dialogListener takes over confirm completely, and startUpdate is not called in
            // that case.
            if (UpgradeManager.dialogListener != null) {
                UpgradeManager.dialogListener.onConfirm();
            } else {
                UpgradeManager.startUpdate(dialogAppInstallForUpdateActivity, this.mUpdateInfo);
            }
            // A forced update keeps the prompt open after confirm. Otherwise it closes.
            if (this.mUpdateInfo.update_level != UpdateInfo.UPDATE_LEVEL_FORCE) {
                dialogAppInstallForUpdateActivity.finish();
            }
        }
    }

    @Override
    public void onDestory(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
        // Clearing the listener on destroy means one set for this dialog is not reused by the next
        // prompt.
        UpgradeManager.dialogListener = null;
    }

    @Override
    public void dismiss() {
    }
}
