/*
 * Repeats the delete key on a PasswordKeyboard: each handled message 1 calls handlerClick with the
 * delete label, drops any other pending message 1 so only one stays queued, and schedules the next
 * with a shrinking gap; reset restores the starting pace.
 */
package com.hj.uikit.passwordkeypad.view;

import android.os.Handler;
import android.os.Message;

final class DeleteRepeatHandler extends Handler {
    private int count;
    int delayMillis;
    DeleteRepeatHandler() {
        this.count = 0;
        this.delayMillis = 100;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                PasswordKeyboard txt = (PasswordKeyboard) msg.obj;
                txt.handlerClick("删除");
                removeMessages(1);
                Message message = obtainMessage(1);
                message.obj = txt;
                // The gap shrinks by the repeat count, giving 100, 99, 97, 94 … 45, then 34 ms,
                // where it stays fixed.
                if (this.delayMillis > 40) {
                    this.delayMillis -= this.count;
                }
                sendMessageDelayed(message, this.delayMillis);
                this.count++;
            default:
        }
    }

    public final void reset() {
        this.count = 0;
        this.delayMillis = 100;
    }
}
