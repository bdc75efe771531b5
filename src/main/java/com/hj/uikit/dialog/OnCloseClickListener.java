/*
 * Callback that CommonDialog runs on a close-button click, just before dismissing.
 */
package com.hj.uikit.dialog;

/**
 * 关闭按钮点击回调
 */
public interface OnCloseClickListener {
    void onCloseClick();
}
