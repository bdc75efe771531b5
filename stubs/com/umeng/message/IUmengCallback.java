package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK (com.umeng.message, served by no registry): the callback of
 * PushAgent.enable/disable.
 */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
