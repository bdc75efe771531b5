package com.selronia;

import android.app.Application;
import android.content.Context;

import com.hj.util.ContextHolder;

/**
 * <p>Description : 应用的 Application，初始化各模块</p>
 */
public class WYApp extends Application {

    private static WYApp instance;

    public static WYApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);
    }
}
