/*
 * Receives the confirm and dismiss actions of an update dialog; UpgradeManager.dialogListener
 * holds the current one.
 */
package com.nortarel.upgrade;

interface DialogListener {
    void onConfirm();
    void onDismiss();
}
