/*
 * Dismisses the owning DownloadProductDialog on any click. The dialog sets it on its root view, so
 * taps outside the content close it.
 */
package com.selronia.common.ui;

import android.view.View;

final class DownloadDismissListener implements View.OnClickListener {

    final DownloadProductDialog owner;

    DownloadDismissListener(DownloadProductDialog downloadProductDialog) {
        owner = downloadProductDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss();
    }
}
