package com.selronia.login.view;

import com.selronia.base.WebViewListener;

/**
 * Phone check screen contract: phone and SMS code in, code-sent and code-verified signals, on top
 * of the web view callbacks.
 */
public interface LoginView extends WebViewListener {
    void onCodeVerified(String serialNumber);
    String getPhone();

    String getSmsCode();

    void onCodeSent();
}
