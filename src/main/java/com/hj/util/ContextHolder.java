/*
 * Static holder for one application Context, shared by the util helpers.
 */
package com.hj.util;

import android.content.Context;

/**
 * <p>Description : Holds the application Context; set up in Application.onCreate</p>
 */
public final class ContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        // Keeps the application Context rather than ctx, so passing an Activity does not keep that
        // Activity alive.
        context = ctx.getApplicationContext();
    }

    /**
     * @return the application Context, null before init
     */
    public static Context getContext() {
        return context;
    }
}
