package com.selronia.login.view;

import com.selronia.base.WebViewListener;

/**
 * Set-password screen contract: reads the new password and its confirmation, and can close itself.
 */
public interface RegisterView extends WebViewListener {
    String getFirstPassword();
    String getConfirmPassword();

    void dismiss();
}
