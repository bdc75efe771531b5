package com.hj.util;

import android.content.Context;

/**
 * <p>Description : 全局 Application Context 的持有者，在 Application.onCreate 中初始化</p>
 */
public final class ContextHolder {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /**
     * @return Application Context，init 之前为 null
     */
    public static Context getContext() {
        return context;
    }
}
