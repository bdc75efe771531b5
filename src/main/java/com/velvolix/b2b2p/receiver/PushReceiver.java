/*
 * Handles broadcasts from a push SDK, dispatching on the bundle's int "action". A payload message
 * becomes an in-app event when its event type passes EventFilter and the app is in the foreground.
 * Otherwise it becomes a system notification that opens NotificationActivity. A client-ID message
 * replaces the cached push client ID and drops the cached login token when the ID has changed.
 * showNotification and isAppInForeground are helpers used only by onReceive.
 */
package com.velvolix.b2b2p.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.velvolix.b2b2p.NotificationActivity;
import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.event.Event;
import com.velvolix.b2b2p.event.DataManager;
import com.velvolix.b2b2p.model.PushMessage;
import com.velvolix.b2b2p.model.EventFilter;
import com.velvolix.b2b2p.utils.LogUtils;
import com.velvolix.b2b2p.utils.CommonUtils;

import java.util.List;

public class PushReceiver extends BroadcastReceiver {

  /**
   *
   * @param context  上下文
   * @param payload  消息内容
   */
  private void showNotification(Context context,PushMessage payload){
    // The message id is cast to int and used both as the PendingIntent request code and as the
    // notification id. For example, id 5 gives 5 for both, and a cast keeps only the low 32 bits,
    // so 4294967301 also gives 5.
    long notifyId = payload.getId();
    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    Intent intent = new Intent();
    intent.putExtra("push message",payload);
    intent.setClass(context, NotificationActivity.class);
    // A distinct request code per message id keeps one message's PendingIntent separate from
    // another's.
    PendingIntent pi = PendingIntent.getActivity(context, (int)notifyId, intent, 0);

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setContentTitle(payload.getTitle());
    builder.setContentText(payload.getContent());
    builder.setTicker(payload.getTitle());//第一次提示消息
    builder.setContentIntent(pi);
    builder.setWhen(System.currentTimeMillis());
    builder.setSmallIcon(R.mipmap.ic_launcher);
    Notification notification = builder.build();
    // The notification is dismissed once the user taps it.
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    // Posting again with the same id replaces the earlier notification instead of adding a second
    // one.
    nm.notify((int)notifyId, notification);
  }

  /**
   *
   * @return true: 在前台   false:在后台
   */
  private boolean isAppInForeground(Context context){
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    try {
      // Only the single top task is checked. If the platform refuses with a SecurityException, the
      // method falls through and returns false, so the message is shown as a notification.
      List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
      if (!list.isEmpty()) {
        ActivityManager.RunningTaskInfo info = list.get(0);
        // The app counts as foreground only when the top activity belongs to this package.
        if (info.topActivity.getPackageName().equals(context.getPackageName())) {
          return true;
        }
      }
    } catch (SecurityException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    PushMessage payload;
    Bundle bundle = intent.getExtras();
    LogUtils.debug("GetuiSdk", "onReceive() action=" + bundle.getInt("action"));

    // Any action other than these two is ignored.
    switch (bundle.getInt("action")) {
      case 10001:
        // 获取透传（payload）数据
        byte[] payloadByte = bundle.getByteArray("payload");

        if(payloadByte != null){
          // The bytes are decoded with the platform default charset, which on Android is UTF-8.
          String payloadData = new String(payloadByte);
          LogUtils.debug("GetuiSdk", "Got Payload:" + payloadData);
          try {
            // A payload that fails to parse leaves payload null, and the message is then dropped
            // without a notification.
            payload = JSON.parseObject(payloadData,PushMessage.class);
          } catch (Exception e) {
            e.printStackTrace();
            payload = null;
          }
          if(payload != null){
            // Foreground state is only checked for events EventFilter accepts. An accepted event
            // in the foreground is posted as "event update" and returns before any notification.
            // Rejected events, or any event arriving while the app is in the background, fall
            // through to showNotification.
            if(EventFilter.accept(payload.getEvent())){
              if(isAppInForeground(context)){
                DataManager.getInstance().post(new Event("event update",payload));
                return;
              }
            }
            showNotification(context,payload);
          }
        }
        break;
      case 10002:
        // 获取ClientID(CID)
        String cid = bundle.getString("clientid");
        LogUtils.debug("GetuiSdk", "Got ClientID:" + cid);
        // When nothing has been cached yet, the default "" is returned.
        String lastcid = (String) CommonUtils.getCache(context, "s push clientid","");
        // The token is dropped only when an earlier ID exists and differs. For example, cached "A"
        // with new "B" removes the token, while a first-ever ID with an empty cache keeps it.
        if(!CommonUtils.isEmpty(lastcid) && !lastcid.equals(cid) ){
          CommonUtils.removeCache(context,"s b2b2p token");
        }
        // The new ID is cached every time, so the next broadcast compares against it.
        CommonUtils.putCache(context,"s push clientid",cid);
        break;
      default:
        break;
    }
  }

}
