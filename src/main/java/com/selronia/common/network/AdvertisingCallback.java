package com.selronia.common.network;

import com.selronia.common.entity.AdvertisingEntity;

/**
 * Routes parsed results and errors to callback2, while the base class uses the same adapter for
 * onStart and onFinish.
 */
final class AdvertisingCallback extends ObjectCallback {
    final ResultCallbackAdapter callback2;

    AdvertisingCallback(Class class1, ResultCallback resultCallback, ResultCallbackAdapter callback2) {
        super(class1, resultCallback);
        this.callback2 = callback2;
    }

    @Override
    public final void onSuccess(Object object) {
        AdvertisingEntity entity = (AdvertisingEntity) object;
        callback2.onSuccess(entity);
    }

    @Override
    public final void onError(String s) {
        callback2.onError(s);
    }
}
