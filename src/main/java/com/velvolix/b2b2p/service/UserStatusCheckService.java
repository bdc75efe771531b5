/*
 * A started service that checks the user's status in the background. onCreate registers a receiver
 * for screen on and off broadcasts, then clears and posts a CHECK_MESSAGE_STATUS message to the
 * handler; the handler, receiver and callback are each built with a reference to this service.
 * checkUserStatus sends a UserStatusRequest whose result goes to the shared callback.
 * showNotification posts a notification that opens NotificationActivity with the message attached.
 * onDestroy undoes the registration and drops any pending check messages.
 */
package com.velvolix.b2b2p.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.velvolix.b2b2p.NotificationActivity;
import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.api.request.user.UserStatusRequest;
import com.velvolix.b2b2p.api.response.ResultCallback;
import com.velvolix.b2b2p.api.response.user.UserStatusResult;
import com.velvolix.b2b2p.model.XMessage;
import com.velvolix.b2b2p.utils.CommonUtils;

public class UserStatusCheckService extends Service {

    /**
     * Handler message codes. onCreate, onDestroy and checkUserStatus remove both, so none stay
     * queued after the service stops.
     */
    private static final int CHECK_USER_STATUS = 30002;
    private static final int CHECK_MESSAGE_STATUS = 30001;

    Handler handler = new StatusHandler(this);

    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    private ResultCallback<UserStatusResult> callback = new UserStatusCallback(this);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, intentFilter);
        handler.removeMessages(CHECK_USER_STATUS);
        handler.removeMessages(CHECK_MESSAGE_STATUS);
        handler.sendEmptyMessage(CHECK_MESSAGE_STATUS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(screenReceiver);
        handler.removeMessages(CHECK_USER_STATUS);
        handler.removeMessages(CHECK_MESSAGE_STATUS);
    }

    final void checkUserStatus() {
        String puid = (String) CommonUtils.getPreference(getApplicationContext(), "push clientid", "");
        // With no push client id, it clears both pending checks and stops the service, ending the
        // cycle. When the user is merely logged out, it returns and the service keeps running.
        if (!CommonUtils.isNotEmpty(puid)) {
            handler.removeMessages(CHECK_MESSAGE_STATUS);
            handler.removeMessages(CHECK_USER_STATUS);
            stopSelf();
            return;
        }
        if (!CommonUtils.isLoggedIn(getApplicationContext())) {
            return;
        }

        // The stored value must be a Long or the cast fails. The -1 default means no user, and the
        // check below then skips the request.
        long userId = (Long) CommonUtils.getPreference(getApplicationContext(), "user id", -1L);
        String token = (String) CommonUtils.getPreference(getApplicationContext(), "b2b2p token", "");
        if (userId > -1L) {
            UserStatusRequest request = new UserStatusRequest(userId, token);
            request.execute(callback);
        }
    }

    final void showNotification(Context appContext, XMessage message) {
        int messageId = (int) message.getMessageId();
        // The message id is cut to an int and offset by 1000; for example, id 5 gives 1005. The
        // same number is the PendingIntent request code, so each message id keeps its own
        // notification slot and pending intent.
        int nid = messageId + 1000;
        NotificationManager nm = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();
        intent.putExtra("x message", message);
        intent.setClass(appContext, NotificationActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, nid, intent, 0);
        Notification notification = new Notification(R.drawable.ic_launcher, message.getTitle(), System.currentTimeMillis());
        notification.setLatestEventInfo(appContext, message.getTitle(), message.getContent(), contentIntent);
        // Auto-cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        nm.notify(nid, notification);
    }
}
