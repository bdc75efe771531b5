package com.hj.util;

import android.widget.Toast;

/**
 * <p>Description : Toast 工具类，新的提示替换上一条</p>
 */
public final class ToastUtils {

    private static Toast toast;

    public static void show(String message) {
        cancel();
        toast = Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
