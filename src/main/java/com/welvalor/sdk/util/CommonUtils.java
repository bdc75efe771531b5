/*
 * Static helpers for the feedback SDK: connectivity and clipboard checks, file deletion, keyboard
 * hiding, null-tolerant org.json readers and a strictly increasing millisecond clock. The JSON
 * readers use the opt methods, so a missing key gives null, 0 or "" instead of throwing.
 * getCurrentTime shares lastTime across threads under the class lock.
 */
package com.welvalor.sdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 反馈SDK的通用工具方法
 */
public final class CommonUtils {

    /**
     * Last value returned by getCurrentTime; read and written only under the class lock.
     */
    private static long lastTime;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the answer is false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void deleteFile(String path) {
        // Null or empty paths are ignored, and the delete result is not checked, so a failed
        // delete is silent.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static boolean clipboardContains(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Any missing piece (empty text, no service, no clip, zero items) returns false before the
        // clip is read.
        if (TextUtils.isEmpty(text) || cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return false;
        }
        // Only the first clip item is compared, character by character, so styled text with the
        // same characters still matches.
        return TextUtils.equals(text, cm.getPrimaryClip().getItemAt(0).getText());
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label and holds only the plain text.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * null when the key is missing or JSON null; numbers come back as text.
     */
    public static String getString(JSONObject json, String key) {
        Object value = json.opt(key);
        // opt returns JSONObject.NULL for an explicit null, which String.valueOf would otherwise
        // turn into the text "null".
        return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
    }

    public static int getInt(JSONObject json, String key) {
        // A missing or non-numeric value gives 0; a numeric string such as "12" is converted to
        // 12.
        return json.optInt(key);
    }

    public static JSONArray getJSONArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    public static JSONObject getJSONObjectAt(JSONArray array, int index) {
        return array.optJSONObject(index);
    }

    public static ArrayList toList(JSONArray array) {
        // A null array gives null, an empty one an empty list; each element goes through
        // optString, so numbers come back as text.
        if (array == null) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * 当前毫秒时间，每次调用都比上一次大：它也是图片的唯一标识
     */
    public static synchronized long getCurrentTime() {
        // If the clock has not moved or went backwards, the last value plus one is used: two calls
        // in millisecond 1000 return 1000 and 1001.
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Close failures are only printed, never rethrown.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
