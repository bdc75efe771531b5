/*
 * Text watcher for FormatEditText that picks a formatter by the view's editTextType and uses the
 * view's shared isRun flag to skip alternate calls. Only onTextChanged acts.
 */
package com.hj.uikit;

import android.text.Editable;
import android.text.TextWatcher;

final class FormatTextWatcher implements TextWatcher 
{
    final FormatEditText editText;
    
    FormatTextWatcher(FormatEditText editText) 
    {
        this.editText = editText;
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) 
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) 
    {
        // isRun alternates: a call that finds it false sets it and formats, and the next call
        // clears it and returns, so when one change triggers another, the second is left
        // unformatted.
        if (editText.isRun)
        {
            editText.isRun = false;
            return;
        }
        editText.isRun = true;
        // Type 0 selects the phone formatter, 1 the ID-card formatter, and any other value,
        // negatives included, the bank-card one.
        if (editText.editTextType == 0)
        {
            editText.doFormatPhone(s);
        } 
        else if (editText.editTextType == 1) 
        {
            editText.doFormatIdcard(s);
        } 
        else 
        {
            editText.doFormatBankcard(s);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) 
    {
    }
}
