package com.selronia.common.network;

import com.selronia.common.entity.AdvertisingEntity;

/**
 * Routes parsed results and errors to callback, while the base class uses the same adapter for
 * onStart and onFinish.
 */
final class AdvertisingCallback extends ObjectCallback {
    final ResultCallbackAdapter callback;

    AdvertisingCallback(Class clazz, ResultCallback resultCallback, ResultCallbackAdapter callback) {
        super(clazz, resultCallback);
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object object) {
        AdvertisingEntity entity = (AdvertisingEntity) object;
        callback.onSuccess(entity);
    }

    @Override
    public final void onError(String message) {
        callback.onError(message);
    }
}
