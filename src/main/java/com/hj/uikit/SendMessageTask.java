/*
 * Runnable posted with a delay that sends one prepared Message through the ExEditText's handler.
 * Both the view and the message are held weakly; if either has been collected, or the view has no
 * handler, run does nothing.
 */
package com.hj.uikit;

import android.os.Message;

import java.lang.ref.WeakReference;

final class SendMessageTask implements Runnable
{
    private WeakReference<ExEditText> textRef;
    private WeakReference<Message> messageRef;
    
    public SendMessageTask(ExEditText text, Message message)
    {
        textRef = new WeakReference<ExEditText>(text);
        messageRef = new WeakReference<Message>(message);
    }
    
    @Override
    public final void run()
    {
        if (textRef != null && textRef.get() != null && textRef.get().handler != null)
        {
            if (messageRef != null && messageRef.get() != null)
            {
                textRef.get().handler.sendMessage(messageRef.get());
            }
        }
    }
}
