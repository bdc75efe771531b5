/*
 * Callback that CommonDialog runs on a positive-button click, just before dismissing.
 */
package com.hj.uikit.dialog;

/**
 * 确定按钮点击回调
 */
public interface OnPositiveClickListener {
    void onPositiveClick();
}
