/*
 * Turns a searchAdvertising reply into an image load. A non-null AdvertisingEntity has its imgUrl
 * fetched by Glide into a PopupImageTarget, which shows the dialog once the picture is ready. A
 * null entity or an error leaves the popup unshown.
 */
package com.selronia.common.ui;

import com.bumptech.glide.Glide;
import com.selronia.common.entity.AdvertisingEntity;
import com.selronia.common.network.ResultCallbackAdapter;

final class PopupLoadCallback extends ResultCallbackAdapter {

    final PopupAdDialog owner;

    PopupLoadCallback(PopupAdDialog popupAdDialog) {
        owner = popupAdDialog;
    }

    @Override
    public final void onSuccess(Object data) {
        AdvertisingEntity entity = (AdvertisingEntity) data;

        if (null != entity) {
            Glide.with(owner.context).load(entity.imgUrl).into(new PopupImageTarget(this, entity));
        }
    }

    @Override
    public final void onError(String msg) {
        // nothing to do
    }

}
