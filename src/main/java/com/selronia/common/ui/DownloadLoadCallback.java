/*
 * Fills DownloadProductDialog from the retain-products reply. A non-empty list makes the content
 * area visible and binds the products through a ProductAdapter, which keeps this callback as its
 * route back to the dialog. A null or empty list, or an error, leaves the content as it was.
 */
package com.selronia.common.ui;

import android.view.View;

import com.selronia.common.entity.ProductRetainEntity;
import com.selronia.common.network.ResultCallbackAdapter;

import java.util.List;

final class DownloadLoadCallback extends ResultCallbackAdapter {

   final DownloadProductDialog owner;

    DownloadLoadCallback(DownloadProductDialog downloadProductDialog) {
        owner = downloadProductDialog;
    }

    @Override
    public final void onSuccess(Object data) {
        List<ProductRetainEntity> products = (List<ProductRetainEntity>) data;

        if (null != products && products.size() > 0) {
            owner.downloadContent.setVisibility(View.VISIBLE);
            owner.productList.setAdapter(new ProductAdapter(this, owner.getContext(),
                    products));
        }
    }

    @Override
    public final void onError(String msg) {
    }

}
