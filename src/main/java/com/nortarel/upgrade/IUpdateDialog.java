/*
 * Callback contract that receives a DialogAppInstallForUpdateActivity's create, click and destroy
 * events, plus a dismiss request; it is Serializable, so implementations can be stored in Bundle
 * extras.
 */
package com.nortarel.upgrade;

import android.view.View;

import java.io.Serializable;

public interface IUpdateDialog extends Serializable {
    long serialVersionUID = -564947337118456380L;

    void dismiss();

    void onClick(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity, View view);

    void onCreate(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity);

    void onDestory(DialogAppInstallForUpdateActivity dialogAppInstallForUpdateActivity);
}
