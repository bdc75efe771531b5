/*
 * Handler that holds its ExEditText only through a weak reference, so a queued message does not
 * keep the view from being collected. handleMessage looks only at messages whose what equals
 * ExEditText.MESSAGE_AFTER and whose obj is an Editable, and only while the view and its lisenter
 * field are still set.
 */
package com.hj.uikit;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;

import java.lang.ref.WeakReference;

public final class EditTextHandler extends Handler
{
    WeakReference<ExEditText> textRef;
    
    public EditTextHandler(ExEditText text)
    {
        textRef = new WeakReference<ExEditText>(text);
    }
    
    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        
        if (msg != null && (msg.what == ExEditText.MESSAGE_AFTER) && textRef != null && textRef.get() != null && msg.obj != null)
        {
            if (msg.obj instanceof Editable && textRef.get().lisenter != null)
            {
                textRef.get();
                msg.obj.toString();
            }
        }
    }
}
