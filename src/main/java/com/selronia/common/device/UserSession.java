/*
 * Reads and writes user-scoped values in the "User" SpUtils store. The saved token drives
 * isLoggedIn, and clear empties the whole store, which also logs the user out.
 */
package com.selronia.common.device;

import android.text.TextUtils;

import com.hj.util.SpUtils;

public final class UserSession {

    /**
     * 获取本地保存的token
     * @return token
     */
    public static String getToken(){
        return (String)UserSession.getValue("user_token", "");
    }

    public static String getAccountPhone(){
        return (String)UserSession.getValue("account_phone", "");
    }

    /**
     * Only String, Integer, Long, Boolean and Float values are written; any other type, including
     * null, is silently dropped.
     */
    public static void saveValue(String key, Object object){
        SpUtils sp = SpUtils.getInstance("User");
        if (object instanceof String) {
            sp.put(key, (String)object);
        } else if (object instanceof Integer) {
            sp.put(key, ((Integer)object).intValue());
        } else if (object instanceof Long) {
            sp.put(key, ((Long)object).longValue());
        } else if (object instanceof Boolean) {
            sp.put(key, ((Boolean)object).booleanValue());
        } else if (object instanceof Float) {
            sp.put(key, ((Float)object).floatValue());
        }
    }

    public static Object getValue(String key, Object defaultObject){
        SpUtils sp = SpUtils.getInstance("User");
        // Every read goes through getString and the default is cast to String, so a non-String
        // default throws ClassCastException.
        return sp.getString(key, (String)defaultObject);
    }

    public static boolean isLoggedIn() {
        // A null or empty token counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static void clear() {
        SpUtils sp = SpUtils.getInstance("User");
        sp.clear();
    }


}
