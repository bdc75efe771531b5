/*
 * Keeps at most one toast in a static field and cancels it before a new one is shown.
 */
package com.hj.util;

import android.widget.Toast;

/**
 * <p>Description : Toast helper; a new toast replaces the last one</p>
 */
public final class ToastUtils {

    private static Toast toast;

    public static void show(String message) {
        cancel();
        // Uses the application Context from ContextHolder, so init must come first.
        toast = Toast.makeText(ContextHolder.getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            // Nulled so a second cancel does nothing.
            toast = null;
        }
    }
}
