package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK (com.umeng.message, served by no registry): the callback of
 * PushAgent.register, handed the device token.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
