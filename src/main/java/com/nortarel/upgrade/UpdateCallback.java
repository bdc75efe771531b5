/*
 * Main-thread callback that drives the visible update flow. onStart marks the check as running
 * and, when showUi is set, opens a loading dialog. onResult opens the update dialog or shows an
 * "already latest" toast. onComplete marks the check done, frees the loading slot and notifies the
 * finish listener. AutoUpdateCallback reuses it with showUi turned off.
 */
package com.nortarel.upgrade;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nortarel.upgrade.util.RequestCallback;

public class UpdateCallback implements RequestCallback<UpdateInfo> {


    /**
     * Held as the application context so it can outlive the calling activity; for that reason
     * every activity is started with FLAG_ACTIVITY_NEW_TASK.
     */
    public Context context;

    /**
     * Also gates the toast and the loadingCount decrement, so it must be true exactly when
     * checkUpdate has incremented that count.
     */
    public boolean showUi;

    public UpdateCallback(Context context, boolean showUi) {
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }

        this.showUi = showUi;
    }

    @Override
    public final void onStart() {
        UpgradeManager.updateStatus = 0;

        if (showUi) {
            if (context != null) {
                LoadingDialogImpl dialog = new LoadingDialogImpl();

                Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
                // NO_HISTORY keeps the loading dialog activity out of the back stack once the user
                // leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("type", dialog);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onResult(UpdateInfo info) {
        boolean isUpdate = info != null && "update".equals(info.updatetype);

        // 有更新时弹出更新对话框，update_level 为 2 时禁用返回键
        if (isUpdate && info.update_level > UpdateInfo.UPDATE_LEVEL_NO) {
            if (context != null) {
                UpdateDialogImpl dialog = new UpdateDialogImpl();

                Intent intent = new Intent(context, DialogAppInstallForUpdateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("UpdateInfo", info);
                intent.putExtra("type", dialog);
                intent.putExtra("disableBackKey", info.update_level == UpdateInfo.UPDATE_LEVEL_FORCE);
                context.startActivity(intent);
            }
        } else {
            showAlreadyLatestToast();
        }
    }

    @Override
    public final void onFailure() {
        // A failed check shows the same toast as a reply with no update.
        showAlreadyLatestToast();
    }

    @Override
    public final void onComplete() {
        if (showUi) {
            // Pairs with the increment in UpgradeManager.checkUpdate, the only caller that passes
            // showUi true, so manual checks can run again.
            UpgradeManager.loadingCount--;
        }

        UpgradeManager.updateStatus = 1;

        if (UpgradeManager.finishListener != null) {
            UpgradeManager.finishListener.onFinish();
        }
    }

    private void showAlreadyLatestToast() {
        if (showUi) {
            Toast.makeText(context, R.string.update2345_already_latest_version, Toast.LENGTH_SHORT).show();
        }
    }
}
