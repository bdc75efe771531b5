/*
 * Runs as a thread that polls once a second until the app has been in the foreground for
 * durationLimit seconds, then sends activation data together with any data left unsent from an
 * earlier run. After more than 60 consecutive background seconds it gives up without sending. The
 * stop flag is static, so stopSending affects every instance, and each new instance's constructor
 * sets it back to true.
 */
package com.pelvivia.log;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.util.Logger;

public class ActivationSender extends Thread {

    /**
     * Volatile so that a stopSending call from another thread is seen by the polling loop in run.
     */
    private static volatile boolean running = true;
    private Context context;
    private int durationLimit = 0;
    private int activeCount = 0;
    private int idleCount = 0;
    private int eventType;
    private int eventSubType;

    public ActivationSender(Context context, int durationLimit,int eventType,int eventSubType) {
        this.durationLimit = durationLimit;
        this.context = context;
        this.eventType = eventType;
        this.eventSubType = eventSubType;
        activeCount = 0;
        idleCount = 0;
        running = true;
    }

    public static void stopSending() {
        running = false;
    }

    @Override
    public void run() {
        boolean willSend = true;
        // 先提取未发送的数据，有则直接发送
        String pendingData = SessionHelper.getPendingData(context);
        if (!TextUtils.isEmpty(pendingData)) {
            // 有未发送的数据时跳过等待
            activeCount = durationLimit + 1;
            Logger.d("TJHttpRequestUtil", "上次新增激活信息未发送成功，本次直接发送。。。");
        }
        while (running && activeCount < durationLimit && willSend) {
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (Statistics.isForeground) {
                activeCount++;
                idleCount = 0;
            } else {
                idleCount++;
                // The check is "> 60", so sending is cancelled on the 61st consecutive background
                // second; foreground time counted so far is discarded.
                if (idleCount > 60) {
                    activeCount = 0;
                    willSend = false;
                }
            }
            Logger.d("TJHttpRequestUtil", "准备发送 start or activate data::" + activeCount + "flag:===" + running
                    + "duration==" + durationLimit + "intervalTime== " + idleCount);
        }
        // Sends only if stopSending was not called and the idle limit was not reached.
        if (running && willSend)
            // 连同未发送的数据一起发送
            DataSender.sendActivation(context, eventType, eventSubType, pendingData);
    }
}
