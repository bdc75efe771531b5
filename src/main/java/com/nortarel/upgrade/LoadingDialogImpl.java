/*
 * Shows a spinning loading indicator in the host root frame until UpgradeManager signals
 * completion through OnFinishListener. onFinish then closes the activity unless it is already
 * finishing.
 */
package com.nortarel.upgrade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class LoadingDialogImpl implements IUpdateDialog, OnFinishListener {
    DialogAppInstallForUpdateActivity activity;

    @Override
    public void onCreate(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
        this.activity = dialogAppInstallForUpdateActivity;
        LayoutInflater.from(dialogAppInstallForUpdateActivity).inflate(R.layout.update2345_download_progress, dialogAppInstallForUpdateActivity.rootView);
        ((ImageView) dialogAppInstallForUpdateActivity.findViewById(R.id.update2345_load_progressBar)).startAnimation(AnimationUtils.loadAnimation(dialogAppInstallForUpdateActivity, R.anim.update2345_loading_progress));
        // Any updateStatus other than 0 closes the spinner immediately. At 0 it registers itself
        // as the single finishListener, replacing any earlier one, and waits for onFinish.
        if (UpgradeManager.updateStatus != 0) {
            dialogAppInstallForUpdateActivity.finish();
        } else {
            UpgradeManager.finishListener = this;
        }
    }

    @Override
    public void onClick(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity, View view) {
    }

    @Override
    public void onDestory(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity) {
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void onFinish() {
        if (this.activity != null && !this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
