package com.selronia.common.network;

import com.selronia.common.entity.ProductRetainEntity;

import java.util.List;

/**
 * List counterpart of AdvertisingCallback: results and errors go to callback, and lifecycle
 * events go to the adapter held by ListCallback.
 */
final class ProductRetainCallback extends ListCallback<ProductRetainEntity> {
    final ResultCallbackAdapter callback;

    ProductRetainCallback(Class clazz, ResultCallback resultCallback, ResultCallbackAdapter callback) {
        super(clazz, resultCallback);
        this.callback = callback;
    }

    @Override
    public final void onSuccess(List<ProductRetainEntity> list) {
        this.callback.onSuccess(list);
    }

    @Override
    public final void onError(String message) {
        this.callback.onError(message);
    }
}
