package com.selronia.login.view;

import com.selronia.base.WebViewListener;

/**
 * Login form with phone, password and code fields, told when a code is sent and when the login succeeds.
 */
public interface LoginFormView extends WebViewListener {
    void setCode(String code);

    String getPhone();
    String getPassword();
    String getCode();

    void onCodeSent();

    void onLoginSuccess();
}
