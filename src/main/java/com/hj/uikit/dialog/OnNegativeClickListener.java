/*
 * Callback that CommonDialog runs on a negative-button click, just before dismissing.
 */
package com.hj.uikit.dialog;

/**
 * 取消按钮点击回调
 */
public interface OnNegativeClickListener {
    void onNegativeClick();
}
