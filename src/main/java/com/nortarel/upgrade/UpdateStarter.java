/*
 * Calls the callback's onStart on the caller's thread, then runs UpgradeRequestTask on a new
 * background thread.
 */
package com.nortarel.upgrade;

import android.content.Context;

import com.nortarel.upgrade.util.RequestCallback;

public final class UpdateStarter {
    public static void startUpdate(Context context, RequestCallback<UpdateInfo> callback) {
        callback.onStart();
        new Thread(new UpgradeRequestTask(context, callback)).start();
    }
}
