/*
 * Handles a tap on a product row in the download dialog. When the host is a GeneralWebActivity, it
 * reports the row and product id and opens the product's address. Then it dismisses the dialog.
 */
package com.selronia.common.ui;

import android.app.Activity;
import android.view.View;

import com.selronia.GeneralWebActivity;
import com.selronia.common.device.EventReporter;
import com.selronia.common.device.UiUtils;
import com.selronia.common.entity.ProductRetainEntity;

final class ProductItemClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final int position;
    final ProductRetainEntity product;

    ProductItemClickListener(ProductAdapter productAdapter, int position,
                             ProductRetainEntity product) {
        this.adapter = productAdapter;
        this.position = position;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = UiUtils.findActivity(adapter.owner.owner.getContext());
        if (null != activity && activity instanceof GeneralWebActivity) {
            // Position is zero-based, so the first row is reported as p1; row 0 with id 42 gives
            // the suffix ";p1;c42".
            EventReporter.reportEvent(UiUtils.findActivity(adapter.owner.owner.getContext()), "zcy;xz;w151;p" +
                    (position + 1) + ";c" + product.id);
            ((GeneralWebActivity) activity).openProduct(product.address, String.valueOf(product.id), product
                    .name);
        }
        // Runs whatever the host type is, so the dialog closes even when no product page opens.
        adapter.owner.owner.dismiss();
    }

}
