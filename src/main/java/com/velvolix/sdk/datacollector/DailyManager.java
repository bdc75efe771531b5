/*
 * The core of log handling: encrypted logs are stored in files, and files are queued and uploaded.
 * init(context) must run before getInstance(), which throws otherwise. Each log is encrypted and
 * appended to the current "saving" file, named by the creation time in milliseconds. The number of
 * logs in that file is kept in count. DataOperation persists the saving name, the count and the
 * sending name, plus a brief map from file name to entry count that outlives restarts. Files move
 * from saving to the waiting list. send() uploads the head of the list, and each upload callback
 * calls send() again to take the next file. A file and its brief are deleted only after a
 * successful upload.
 */
package com.velvolix.sdk.datacollector;

import android.content.Context;

import com.velvolix.sdk.configuration.Config;
import com.velvolix.sdk.eum.Encrypt;
import com.velvolix.sdk.utils.FileUtils;
import com.velvolix.sdk.utils.Logger;
import com.velvolix.sdk.utils.StringUtils;
import com.velvolix.sdk.utils.common.SDKUtils;
import com.velvolix.sdk.utils.http.SendDataUtil;
import com.velvolix.sdk.utils.http.interfaced.SendDataResultInface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 整体记录log操作的逻辑中心。主要处理日志存储与发送、本次运行中日志文件等共用数据的判断与存储。
 */
public class DailyManager {

    /**
     * Files older than DAY_NUM days are discarded at startup. 60 × 86,400,000 = 5,184,000,000 ms;
     * because ONE_DAY_MILLISECONDS is long, the product does not overflow int.
     */
    private static final int DAY_NUM = 60;
    private static final long ONE_DAY_MILLISECONDS = 86400000;
    private static DailyManager instance;
    DataOperation dataoperation;
    String sending; // 正在发送的log文件名称
    private int count = 0; // 目前存储的log数量
    private Context context;

    private ArrayList<String> waiting; // 等待发送的log文件名称

    private String saving; // 正在存储的文件名称
    private SendDataUtil senddatautil;

    private DailyManager(Context context) {
        this.context = context;
        waiting = new ArrayList<String>();
        dataoperation = new DataOperation(context);
        senddatautil = new SendDataUtil();
        getSavingProperty();
        initializeSend();

    }

    /**
     * 对外提供唯一实例的方法
     *
     * @return 单例句柄
     */
    public static DailyManager getInstance() {
        if (null == instance) {
            throw new IllegalArgumentException("please call start() first");
        }

        return instance;
    }

    /**
     * Reuses the file that was being filled before a restart, or names a new one after the current
     * time. getSavingCount ignores its argument and returns the single stored count.
     */
    private void getSavingProperty() {
        saving = dataoperation.getSavingName();
        if (StringUtils.isEmpty(saving)) {
            saving = String.valueOf(System.currentTimeMillis());
        }

        count = dataoperation.getSavingCount(saving);
        dataoperation.manageAffairs(saving, count, null);
    }

    public static void init(Context context) {

        if (null == instance) {
            instance = new DailyManager(context);
        }
    }

    /**
     * 初始化时，整理所有存在的日志文件。 <br>
     * 删除：60天开外的日志文件 <br>
     * 发送：其余日志文件
     */
    private void initializeSend() {

        Iterator<Map.Entry<String, String>> iter = dataoperation.getAllbrief().entrySet().iterator();
        while (iter.hasNext()) {

            Map.Entry<String, String> entry = iter.next();
            // Brief keys are file names made from millisecond timestamps, so Long.valueOf parses
            // each creation time. A file 61 days old is 5,270,400,000 ms away, which is more than
            // the limit, so it is deleted. Its brief is removed only if the file delete succeeded;
            // otherwise it is checked again at the next start.
            if (System.currentTimeMillis() - Long.valueOf(entry.getKey())
                    <= DAY_NUM * ONE_DAY_MILLISECONDS) {
                waiting.add(entry.getKey());
                continue;
            }

            if (FileUtils.delete(entry.getKey())) {
                dataoperation.deletebrief(entry.getKey());
            }

        }
        send();

    }

    /**
     * With the wifi-only setting on and no wifi, nothing is queued, and the log stays in the
     * saving file for a later trigger.
     */
    private void netJudgement(String log, int max) {
        // 只在 wifi 下发送,判断网络类型
        if (Config.isSendWhenWifi() == true) {
            if (SDKUtils.isWifi(context)) {
                savingToWaiting(true, max);
                send();
            }

        } else {
            savingToWaiting(true, max);
            send();

        }

    }

    /**
     * 判断当前正存储的文件是否可以转为等待发送：<br>
     * 强制转移，或存量大于等于最大条数时，转为等待发送。
     *
     * @param isForced 是否强制转移
     * @param max      文件存储最大条数
     */
    private void savingToWaiting(boolean isForced, int max) {
        // 强制转移
        if (isForced == true) {
            waiting.add(saving);
        } else {
            // 存量大于等于最大量
            if (count >= max) {
                waiting.add(saving);
            }
        }
        // A queued file takes no more logs: its brief keeps it for the next start, and the next
        // log opens a new file, so logs stored during the upload are not deleted with it.
        if (count > 0 && waiting.contains(saving)) {
            dataoperation.addbrief(saving, String.valueOf(count));
            count = 0;
            saving = String.valueOf(System.currentTimeMillis());
            dataoperation.manageAffairs(saving, count, null);
        }

    }

    /**
     * 按顺序发送日志log
     */
    final void send() {

        // The monitor is held on waiting itself, so queue changes made here are serialized.
        synchronized (waiting) {

            if (waiting.size() > 0) {
                sending = waiting.get(0);
                // This copy keeps the callbacks tied to this file even if the sending field
                // changes before they run.
                final String sent = sending;
                // A null save name leaves the stored saving file and count unchanged; only the
                // sending name is recorded.
                dataoperation.manageAffairs(null, 0, sending);

                // sendlog does nothing for a null or empty file. In that case no callback arrives,
                // and the remaining queue waits for the next send() call.
                sendlog(FileUtils.read(sending),
                        new SendDataResultInface() {

                            @Override
                            public void sendDataFailure(
                                    List<String> failedId) {
                                Logger.logD("", "sendDataFailure");
                                send();

                            }

                            @Override
                            public void sendDataSuccess() {
                                Logger.logD("", "sendDataSuccess");

                                // A failed upload leaves the file and its brief in place, so the
                                // file is queued again at the next start if it is within 60 days.
                                if (FileUtils.delete(sent)) {
                                    dataoperation
                                            .deletebrief(sent);
                                }
                                send();

                            }

                        });
                // The head is removed only after sendlog has handed the file off.
                waiting.remove(0);
            }

        }

    }

    private void sendlog(ArrayList<String> logList,
                         SendDataResultInface senddataresultinface) {
        if (logList != null && logList.size() > 0) {
            senddatautil.sendDataResult(logList, senddataresultinface);
        }

    }

    /**
     * 按照Log最大条数的限制，存覆盖存储Log。
     *
     * @param log 内容
     * @param max 日志文件单个存储的最大容量
     */
    private void storeLogByMax(String log, int max) {

        // With max 3, logs 1 to 3 are written to the current file, and at 3 its brief is recorded.
        // The fourth makes count 4, which resets count to 0, opens a new file and recurses, so
        // that log is written as number 1 of the new file.
        count++;
        if (count <= max) {
            // 单个日志文件存储
            FileUtils.write(saving, log);
            dataoperation.manageAffairs(saving, count, null);
            if (count == max) {
                dataoperation.addbrief(saving, String.valueOf(count));
            }

        } else { // 超出最大条数，换新的日志文件存储
            count = 0;
            saving = String.valueOf(System.currentTimeMillis());
            dataoperation.manageAffairs(saving, count, null);

            storeLogByMax(log, max);
        }

    }

    /**
     * When the app goes to the background, and only if sending there is enabled, the current file
     * is forced into the queue and sending starts, subject to the wifi-only setting.
     */
    public void pauseAffair() {
        if (Config.isSendOnBackstage() == true) {
            if (Config.isSendWhenWifi() == true) {
                if (SDKUtils.isWifi(context)) {
                    savingToWaiting(true, Config.getLogMax());
                    send();

                }

            } else {
                savingToWaiting(true, Config.getLogMax());
                send();

            }

        }

    }

    /**
     * 发送选项。
     *
     * @param mode 加密方式
     * @param log  需要存储的日志
     * @param type true:立即执行，弱化策略；false:正常策略
     */
    public void sendOption(Encrypt.Mode mode, String log, boolean type) {

        // The stored text is the encrypted form of the log, and max is read again on every call.
        log = Encrypt.toEncrypt(mode, log);
        int max = Config.getLogMax();

        // 存储到指定日志文件中
        storeLogByMax(log, max);

        // When type is true, the trigger setting is bypassed, but sending still needs
        // send-on-background enabled. Otherwise trigger 2 queues the file only once it is full,
        // trigger 0 queues every log at once (subject to wifi), and any other trigger only stores
        // the log.
        if (type == true) {
            if (Config.isSendOnBackstage() == true) {
                netJudgement(log, max);
            }

        } else {
            if (Config.getTrigger() == 2) {
                savingToWaiting(false, max);
                send();

            } else if (Config.getTrigger() == 0) {
                netJudgement(log, max);
            }
        }

    }

}
