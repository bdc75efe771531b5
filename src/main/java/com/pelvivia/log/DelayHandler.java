/*
 * Receives the delayed message that Statistics.onPause posts and, for MSG_ID_SEND_EVENT, starts a
 * new thread that sends pending data using the Context carried in msg.obj. This keeps the network
 * work off the main looper. Any other message id is ignored.
 */
package com.pelvivia.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DelayHandler extends Handler {
  
    // On the main looper, whichever thread first loads Statistics
    DelayHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            try {
                // If msg.obj is not a Context, the cast throws, and the exception is caught and
                // printed below.
                final Context context = (Context) msg.obj;
                switch (msg.what) {
                    case Statistics.MSG_ID_SEND_EVENT:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DataSender.sendPendingData(context);
                            }
                        }).start();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
