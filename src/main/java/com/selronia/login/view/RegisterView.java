package com.selronia.login.view;

import com.selronia.base.WebViewListener;

/**
 * Registration screen contract: reads account and password, and can close itself.
 */
public interface RegisterView extends WebViewListener {
    String getAccount();
    String getPassword();

    void dismiss();
}
