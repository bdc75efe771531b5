package com.selronia.common.network;

import com.selronia.common.entity.ProductRetainEntity;

import java.util.List;

/**
 * List counterpart of AdvertisingCallback: results and errors go to callback3, and lifecycle
 * events go to the adapter held by ListCallback.
 */
final class ProductRetainCallback extends ListCallback<ProductRetainEntity> {
    final ResultCallbackAdapter callback3;

    ProductRetainCallback(Class clazz, ResultCallback resultCallback, ResultCallbackAdapter callback3) {
        super(clazz, resultCallback);
        this.callback3 = callback3;
    }

    @Override
    public final void onSuccess(List<ProductRetainEntity> list) {
        this.callback3.onSuccess(list);
    }

    @Override
    public final void onError(String s) {
        this.callback3.onError(s);
    }
}
