/*
 * A static front door over Entry for collecting data. instance() must run first, because it calls
 * Entry.begin with the app id and channel. Every page, session, user and custom-event call then
 * fetches Entry.getInstance() and forwards to it. When that returns null, the call is skipped
 * without error. endSession is the only call besides instance() that goes to Entry statically,
 * without the null check.
 */
package com.velvolix.sdk.datacollector;

import android.content.Context;

import java.util.HashMap;

/**
 * 基础调用方法
 *
 */
public final class Agent {

    /**
     * Forwards a custom event, with its counter, duration, extra key-value data and group, to the
     * current Entry; it does nothing when there is none.
     */
    public static void customizeEvent(String id, long counter, long duration, HashMap<String, String> extra,
                                      String group) {
        Entry entry = Entry.getInstance();
        if (entry != null) {
            entry.customize(id, counter, duration, extra, group);
        }
    }

    /**
     * 结束SDK 。
     *
     * @param time_out 超时时间
     */
    public static void endSession(int time_out) {
        // Unlike the other calls, this reaches Entry without checking for an instance, so its
        // behavior before instance() depends on Entry.end.
        Entry.end(time_out);
    }

    /**
     * 进入某个页面
     *
     * @param pagename 页面名
     * @param datas    业务数据
     */
    public static void enterPage(String pagename, HashMap<String, String> datas) {
        Entry entry = Entry.getInstance();
        if (entry != null) {
            entry.enterPage(pagename, datas);
        }
    }

    /**
     * Must come before every other call here, since all of them depend on what Entry.begin sets
     * up.
     */
    public static void instance(Context context, String appid, String channel) {
        Entry.begin(context, appid, channel);
    }

    /**
     * 离开页面
     */
    public static void leavePage() {
        Entry entry = Entry.getInstance();
        if (null != entry) {
            entry.leavepage();
        }
    }

    /**
     * 暂停session
     */
    public static void pauseSession() {
        Entry entry = Entry.getInstance();
        if (null != entry) {
            entry.pausesession();
        }
    }

    /**
     * 继续重启session
     */
    public static void resumeSession() {
        Entry entry = Entry.getInstance();
        if (null != entry) {
            entry.resumesession();
        }
    }

    /**
     * 设置当前用户的用户名
     *
     * @param sid 用户的用户名
     */
    public static void setUserId(String sid) {
        Entry entry = Entry.getInstance();
        if (null != entry) {
            entry.setUserId(sid);
        }
    }

    /**
     * 开启session。需先调用{@link #instance(Context, String, String)}。
     */
    public static void startSession() {

        Entry entry = Entry.getInstance();
        if (null != entry) {
            entry.startsession();
        }
    }
}
