/*
 * Wraps one SharedPreferences store behind typed getters and setters. Each getInstance or
 * getDefault call builds a new wrapper from ContextHolder's Context, so init must come first.
 * Every write opens its own editor and applies it asynchronously, so several puts are never
 * grouped into one commit.
 */
package com.hj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * <p>Description : SharedPreferences helper over a named file (the context caches each file); getDefault is the app's default store</p>
 */
public final class SpUtils {

    private final SharedPreferences sp;

    private SpUtils(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SpUtils getInstance(String spName) {
        return new SpUtils(ContextHolder.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE));
    }

    public static SpUtils getDefault() {
        return new SpUtils(PreferenceManager.getDefaultSharedPreferences(ContextHolder.getContext()));
    }

    public String getString(String key) {
        // A missing key reads as "", not null.
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putString(String key, String value) {
        // apply returns before the write reaches disk, though a read right after already sees the
        // new value.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * The put overloads pick the typed setter by argument type: put(k, 5) stores an int and put(k,
     * 5L) a long. Reading a key back as another type throws ClassCastException.
     */
    public void put(String key, String value) {
        putString(key, value);
    }

    public void put(String key, int value) {
        putInt(key, value);
    }

    public void put(String key, long value) {
        putLong(key, value);
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this store, including ones written elsewhere.
        sp.edit().clear().apply();
    }
}
