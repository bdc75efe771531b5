/*
 * Click handler for the clear icon of a WithClearEditText: it empties the inner field, and text
 * watchers on that field then react to the change.
 */
package com.hj.uikit;

import android.view.View;

final class ClearClickListener implements View.OnClickListener
{
    final WithClearEditText clearEditText;
    
    ClearClickListener(WithClearEditText clearEditText)
    {
        this.clearEditText = clearEditText;
    }
    
    @Override
    public final void onClick(View v)
    {
        clearEditText.et_content.setText("");
    }
}
