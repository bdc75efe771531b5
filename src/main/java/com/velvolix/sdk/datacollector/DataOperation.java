/*
 * Persists the log bookkeeping in two SharedPreferences files. The "manager" file holds the name
 * of the file being filled, its entry count and the name of the file being sent. The "brief" file
 * maps each log file name to its entry count, stored as a string. Every write uses commit(), so
 * the value is on disk before the method returns.
 */
package com.velvolix.sdk.datacollector;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvolix.sdk.utils.StringUtils;

import java.util.HashMap;

/**
 * 数据持久化接口类。
 * 实现概要数据持久化、日志文件数量记录数据持久化、日志文件进出管理数据持久化。
 *
 */
public class DataOperation {

    private static final String PREF_MANAGER = "manager";
    private static final String SAVING_FILE_NAME = "savingfilename";
    private static final String SENDING_FILE_NAME = "sendingfilename";
    private static final String SAVING_COUNT = "count";
    private static final String PREF_BRIEF = "brief";
    private SharedPreferences premanager;
    private SharedPreferences prelogbrief;

    public DataOperation(Context context) {
        premanager = context.getSharedPreferences(PREF_MANAGER, Context.MODE_PRIVATE);
        prelogbrief = context.getSharedPreferences(PREF_BRIEF, Context.MODE_PRIVATE);

    }

    public void addbrief(String filename, String value) {

        SharedPreferences.Editor editor = prelogbrief.edit();
        // A null name or value is skipped without error, and nothing is committed.
        if (filename != null && value != null) {
            editor.putString(filename, value);
            editor.commit();
        }

    }

    public void deletebrief(String filename) {

        SharedPreferences.Editor editor = prelogbrief.edit();
        if (!StringUtils.isEmpty(filename)) {
            editor.remove(filename);
            editor.commit();
        }
    }

    /**
     * @return 获取所有日志文件的概要信息。日志文件名：日志中日志条目数量。
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, String> getAllbrief() {

        // The cast is unchecked. It holds as long as only addbrief writes to this preferences
        // file, since addbrief stores strings only.
        return (HashMap<String, String>) prelogbrief.getAll();
    }

    /**
     * @return 获取指定日志文件的概要信息
     */
    public int getBriefCount(String filename) {

        // A missing name yields 0. A stored value that is not numeric makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(prelogbrief.getString(filename, "0"));
    }

    /**
     * The filename is ignored. There is only one stored count, and it belongs to whichever file
     * was last recorded as saving.
     */
    public int getSavingCount(String filename) {

        return premanager.getInt(SAVING_COUNT, 0);
    }

    public String getSavingName() {

        return premanager.getString(SAVING_FILE_NAME, null);
    }

    /**
     * Each non-null part is committed on its own. A null savename leaves the saving name and count
     * untouched, so manageAffairs(null, 0, name) changes only the sending name.
     */
    public void manageAffairs(String savename, int count, String sendname) {
        SharedPreferences.Editor editor = premanager.edit();
        if (savename != null) {
            editor.putString(SAVING_FILE_NAME, savename);
            editor.putInt(SAVING_COUNT, count);
            editor.commit();
        }

        if (sendname != null) {
            editor.putString(SENDING_FILE_NAME, sendname);
            editor.commit();
        }
    }

}
