package com.selronia.common.ui;

import android.view.View;

/**
 * Registered on the inner container; its empty body is what keeps inner taps from reaching the
 * root.
 */
final class DownloadContainerClickListener implements View.OnClickListener {

    final DownloadProductDialog owner;

    DownloadContainerClickListener(DownloadProductDialog downloadProductDialog) {
        owner = downloadProductDialog;
    }

    @Override
    public final void onClick(View v) {
        // consumes clicks inside the container so the root listener does not dismiss the dialog
    }
}
