package com.welvalor.sdk.volley.b;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 网络图片加载的管理器（单例）
 */
public final class g {

    private static g instance;

    private final RequestManager requestManager;

    private g(Context context) {
        requestManager = Glide.with(context);
    }

    public static synchronized void a(Context context) {
        if (instance == null) {
            instance = new g(context.getApplicationContext());
        }
    }

    public static g b() {
        return instance;
    }

    /**
     * 交给NetworkImageView的图片加载器
     */
    public RequestManager a() {
        return requestManager;
    }
}
