package com.selronia.login.view;

import com.selronia.base.WebViewListener;

/**
 * Login form with phone, password and code fields, plus its own pair of loading calls.
 */
public interface LoginFormView extends WebViewListener {
    void setCode(String code);

    String getPhone();
    String getPassword();
    String getCode();

    void showLoading2();

    void hideLoading2();
}
