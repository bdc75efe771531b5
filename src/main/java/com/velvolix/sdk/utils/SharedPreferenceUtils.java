/*
 * Single-key read and write helpers over a SharedPreferences object supplied by the caller.
 */
package com.velvolix.sdk.utils;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPreferenceUtils {

	/**
	 * 写入信息到SP中
	 */
	
	public static void write(SharedPreferences share,String key, String value) {
		// Each write opens its own editor and commits synchronously, so the value is persisted
		// when the call returns.
		Editor editor = share.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void write(SharedPreferences share,String key, int value) {
		Editor editor = share.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	public static void write(SharedPreferences share, String key, long value) {
		Editor editor = share.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * An absent key reads as "" here and as 0 in readInteger and readLong. A stored empty string
	 * or zero therefore cannot be told apart from a missing key.
	 */
	public static String readString(SharedPreferences share,String key) {
		return share.getString(key, "");
	}

	public static int readInteger(SharedPreferences share,String key) {
		return share.getInt(key, 0);
	}
	public static int readInteger(SharedPreferences share,String key,int defValue) {
		return share.getInt(key, defValue);
	}
	public static long readLong(SharedPreferences share,String key) {
		return share.getLong(key, 0);
	}
}
