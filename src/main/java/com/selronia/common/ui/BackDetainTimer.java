/*
 * Counts down the retention dialog's timer into its time label. When time runs out and products
 * were loaded, it opens the first product in a GeneralWebActivity host and dismisses the dialog.
 */
package com.selronia.common.ui;

import android.app.Activity;
import android.os.CountDownTimer;

import com.selronia.GeneralWebActivity;
import com.selronia.common.device.UiUtils;

final class BackDetainTimer extends CountDownTimer {

    final BackDetainDialog owner;

    BackDetainTimer(BackDetainDialog owner) {
        // Runs 3500 ms with 1000 ms ticks, and the label shows whole seconds; for example, 2500 ms
        // left shows 2.
        super(3500, 1000);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        owner.timeText.setText(String.valueOf((millisUntilFinished / 1000)));
    }

    @Override
    public final void onFinish() {
        if (null != owner.products && owner.products.size() > 0) {
            Activity activity = UiUtils.findActivity(owner.getContext());
            if (null != activity && activity instanceof GeneralWebActivity) {
                ((GeneralWebActivity) activity)
                        .openProduct(owner.products.get(0).address,
                                String.valueOf(owner.products.get(0).id),
                                owner.products.get(0).name);
            }
            // Plain dismiss, unlike closeDialog, so the host activity stays open to show the
            // product.
            owner.dismiss();
        }
    }
}
