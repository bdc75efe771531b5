/*
 * Keeps the clear icon of a WithClearEditText in step with its field: after every change the icon
 * is shown when the text is non-empty and hidden when it is empty. Only onTextChanged acts; the
 * other two callbacks do nothing.
 */
package com.hj.uikit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ClearVisibilityWatcher implements TextWatcher
{
    final WithClearEditText clearEditText;
    
    ClearVisibilityWatcher(WithClearEditText clearEditText)
    {
        this.clearEditText = clearEditText;
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // A field holding only spaces counts as non-empty here, so the icon shows.
        clearEditText.iv_clear.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
    
    @Override
    public final void afterTextChanged(Editable s)
    {
    }
}
