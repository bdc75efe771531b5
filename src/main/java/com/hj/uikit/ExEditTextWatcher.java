package com.hj.uikit;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import java.lang.ref.WeakReference;

/**
 * On each edit, drops the send still queued from an earlier edit, then posts a new one after the
 * view's time delay. The send delivers a message with what 100.
 */
public final class ExEditTextWatcher implements TextWatcher
{
    WeakReference<ExEditText> textRef;
    
    public ExEditTextWatcher(ExEditText text)
    {
        textRef = new WeakReference<ExEditText>(text);
    }
    
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (textRef != null && textRef.get() != null && textRef.get().lisenter != null)
        {
            textRef.get();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (textRef != null && textRef.get() != null && textRef.get().lisenter != null)
        {
            textRef.get();
        }
    }
    
    @Override
    public final void afterTextChanged(Editable s)
    {
        // Unlike the other callbacks, there is no null check on textRef here; the constructor
        // always sets it.
        if (textRef.get() != null && textRef.get().handler != null)
        {
            // obj is the live Editable, so the handler sees the text as it is on delivery, not as
            // it was here.
            Message message = textRef.get().handler.obtainMessage(ExEditText.MESSAGE_AFTER);
            message.obj = s;
            textRef.get().handler.removeCallbacksAndMessages(null);
            textRef.get().handler.postDelayed(new SendMessageTask(textRef.get(), message), textRef.get().time);
        }
    }
}
