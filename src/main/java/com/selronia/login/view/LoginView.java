package com.selronia.login.view;

import com.selronia.base.WebViewListener;

/**
 * Login screen contract: phone in and out, password, and a code-sent signal, on top of the web view
 * callbacks.
 */
public interface LoginView extends WebViewListener {
    void setPhone(String phoneNumber);
    String getPhone();

    String getPassword();

    void onCodeSent();
}
