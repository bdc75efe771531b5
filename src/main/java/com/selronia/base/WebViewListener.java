/*
 * Callbacks a web screen implements for loading state, errors, messages and a request tag.
 */
package com.selronia.base;

public interface WebViewListener {
    void showLoading();

    void hideLoading();

    String getRequestTag();

    void showError(String message);

    void showMessage(String message);
}
