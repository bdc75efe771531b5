/*
 * Handles the retain-products reply for BackDetainDialog. On success it clears the host's loading
 * state. A non-empty list is stored, the countdown is started and the hidden dialog is shown. A
 * null or empty list, or an error, closes the dialog and finishes its activity.
 */
package com.selronia.common.ui;

import com.selronia.common.entity.ProductRetainEntity;
import com.selronia.common.network.ResultCallbackAdapter;

import java.util.List;

final class BackDetainLoadCallback extends ResultCallbackAdapter {

    final BackDetainDialog owner;

    BackDetainLoadCallback(BackDetainDialog backDetainDialog) {
        this.owner = backDetainDialog;
    }

    @Override
    public final void onSuccess(Object data) {
        List<ProductRetainEntity> products = (List<ProductRetainEntity>) data;

        if (null != owner.hostActivity) {
            owner.hostActivity.hideLoading();
        }

        if (null != products && products.size() > 0) {
            owner.products = products;

            // countDownTimer is non-null here because this callback is only created in the
            // onCreate branch that builds the timer.
            owner.countDownTimer.start();
            owner.show();
        } else {
            owner.closeDialog();
        }
    }

    @Override
    public final void onError(String msg) {
        owner.dismiss();
        if (null != owner.hostActivity) {
            owner.hostActivity.hideLoading();
        }

        owner.closeDialog();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
    }

}
