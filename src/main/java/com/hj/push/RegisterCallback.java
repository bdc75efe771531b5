package com.hj.push;

import com.umeng.message.IUmengRegisterCallback;

final class RegisterCallback implements IUmengRegisterCallback {

    @Override
    public final void onSuccess(String s) {
        if (PushHelper.listener != null) {
            PushHelper.listener.onToken(s, 3);
        }

    }

    @Override
    public final void onFailure(String s, String s1) {
    }
}
