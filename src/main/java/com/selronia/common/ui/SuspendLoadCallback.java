/*
 * Handles the advertising reply for SuspendView. A non-null AdvertisingEntity has its imgUrl
 * loaded by Glide into a SuspendImageTarget, which makes the view visible with that image. A null
 * entity or an error leaves the view unchanged.
 */
package com.selronia.common.ui;

import com.bumptech.glide.Glide;
import com.selronia.common.entity.AdvertisingEntity;
import com.selronia.common.network.ResultCallbackAdapter;

final class SuspendLoadCallback extends ResultCallbackAdapter {

    final SuspendView owner;

    SuspendLoadCallback(SuspendView suspendView) {
        owner = suspendView;
    }

    @Override
    public final void onSuccess(Object data) {
        AdvertisingEntity entity = (AdvertisingEntity) data;

        if (null != entity) {
            Glide.with(owner.context)
                    .load(entity.imgUrl)
                    .into(new SuspendImageTarget(this));
        }
    }

    @Override
    public final void onError(String msg) {
        // nothing to do
    }

}
