package com.nortarel.upgrade;

import android.content.Context;

import com.nortarel.upgrade.util.UpdateCallback;

public final class UpdateStarter {
    public static void startUpdate(Context context, UpdateCallback<UpdateInfo> callback) {
        callback.onStart();
        new Thread(new UpgradeRequestTask(context, callback)).start();
    }
}
