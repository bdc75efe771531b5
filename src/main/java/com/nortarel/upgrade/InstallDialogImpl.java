/*
 * Asks the user to install a downloaded APK. It takes the file path and UpdateInfo from the Intent
 * extras, and the install and later buttons route their clicks through the host activity to
 * onClick. Install hands the path to UpgradeManager.installApk. For a forced update the later
 * button and its divider are hidden, and the dialog stays open after install.
 */
package com.nortarel.upgrade;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

public class InstallDialogImpl implements IUpdateDialog {
    DialogAppInstallForUpdateActivity activity;
    TextView cancelBtn;
    View btnDivider;
    TextView installBtn;
    TextView installMessageView;
    String path;
    UpdateInfo updateInfo;

    @Override
    public void onCreate(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
        this.activity = dialogAppInstallForUpdateActivity;
        // Unlike the other dialog bodies, this one replaces the whole content view, so the host's
        // root frame is not used.
        dialogAppInstallForUpdateActivity.setContentView(R.layout.update2345_dialog_install);
        this.installMessageView = (TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_install_content_tv);
        this.installBtn = (TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_btn_install);
        this.cancelBtn = (TextView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_btn_later);
        this.btnDivider = dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_install_divider);
        this.installBtn.setOnClickListener(dialogAppInstallForUpdateActivity);
        this.cancelBtn.setOnClickListener(dialogAppInstallForUpdateActivity);
        this.path = dialogAppInstallForUpdateActivity.getIntent().getStringExtra("path");
        // The UpdateInfo extra is required, because update_level is read from it just below.
        this.updateInfo = (UpdateInfo) dialogAppInstallForUpdateActivity.getIntent().getSerializableExtra("UpdateInfo");
        this.installMessageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (this.updateInfo.update_level == UpdateInfo.UPDATE_LEVEL_FORCE) {
            this.cancelBtn.setVisibility(View.GONE);
            this.btnDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity, View view) {
        int id = view.getId();
        if (id == R.id.update2345_btn_later) {
            dialogAppInstallForUpdateActivity.finish();
        } else if (id == R.id.update2345_btn_install) {
            UpgradeManager.installApk(dialogAppInstallForUpdateActivity, this.path);
            // A forced update keeps this dialog showing after the installer is launched. Otherwise
            // it closes.
            if (this.updateInfo.update_level != UpdateInfo.UPDATE_LEVEL_FORCE) {
                dialogAppInstallForUpdateActivity.finish();
            }
        }
    }

    @Override
    public void onDestory(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
    }

    @Override
    public void dismiss() {
    }
}
