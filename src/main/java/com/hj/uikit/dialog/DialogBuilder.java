/*
 * Collects the texts, button flags and click listeners for a CommonDialog. Each setter returns
 * this for chaining. build hands the builder itself, not a copy, to the new dialog, and the dialog
 * supplies defaults for empty texts.
 */
package com.hj.uikit.dialog;

import android.content.Context;

/**
 * 通用对话框构建器
 * <p>
 * 标题、内容、确定按钮，以及取消按钮或右上角关闭按钮（默认显示取消按钮，不显示关闭按钮）
 */
public final class DialogBuilder {

    /**
     * Null or empty makes the dialog show its hjview_tip string.
     */
    String title;
    String content;
    String positiveText;
    String negativeText;
    boolean showNegative = true;
    /**
     * No setter turns this off again once showCloseButton has been called.
     */
    boolean showClose = false;
    OnPositiveClickListener positiveListener;
    OnNegativeClickListener negativeListener;
    OnCloseClickListener closeListener;

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder showNegativeButton() {
        this.showNegative = true;
        return this;
    }

    public DialogBuilder hideNegativeButton() {
        this.showNegative = false;
        return this;
    }

    public DialogBuilder showCloseButton() {
        this.showClose = true;
        return this;
    }

    public DialogBuilder setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setOnNegativeClickListener(OnNegativeClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeListener = listener;
        return this;
    }

    public CommonDialog build(Context context) {
        // Changes made to the builder after this still reach the dialog until its onCreate reads
        // them.
        return new CommonDialog(context, this);
    }
}
