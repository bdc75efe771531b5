package com.selronia.base;

public interface WebViewListener {
    void showLoading();

    void hideLoading();

    String getPageTitle();

    void showError(String str);

    void loadUrl(String str);
}
