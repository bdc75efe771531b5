/*
 * Leaves onStart and onFinish empty so subclasses need only implement onSuccess and onError.
 */
package com.selronia.common.network;

public abstract class ResultCallbackAdapter<T> implements ResultCallback<T> {

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}
}
