package com.selronia.login.view;

import com.selronia.base.WebViewListener;

/**
 * Login form with phone, password and code fields, told when a code is sent and when the login succeeds.
 */
public interface LoginFormView extends WebViewListener {
    void openRepayPage(String url);

    String getPhone();
    String getSmsCode();
    String getPassword();

    void onCodeSent();

    void onLoginSuccess();
}
