/*
 * Reports the device token from a successful Umeng registration to the shared listener with type
 * 3; failures are ignored.
 */
package com.hj.push;

import com.umeng.message.IUmengRegisterCallback;

final class RegisterCallback implements IUmengRegisterCallback {

    @Override
    public final void onSuccess(String deviceToken) {
        if (PushHelper.listener != null) {
            PushHelper.listener.onToken(deviceToken, 3);
        }

    }

    @Override
    public final void onFailure(String s, String s1) {
    }
}
