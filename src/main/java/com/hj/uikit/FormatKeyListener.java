/*
 * Key listener for a FormatEditText that accepts only digits and x or X as typed keys, while
 * reporting a plain text input type.
 */
package com.hj.uikit;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 身份证输入：数字和校验位 X
 */
final class FormatKeyListener extends NumberKeyListener {
    final FormatEditText editText;

    FormatKeyListener(FormatEditText editText) {
        this.editText = editText;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789xX".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
