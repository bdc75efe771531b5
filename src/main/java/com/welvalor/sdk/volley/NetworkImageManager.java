/*
 * Lazily created singleton holding one Glide RequestManager that NetworkImageView uses for
 * loading. init must be called before getInstance, which returns null until then; later init calls
 * keep the first instance.
 */
package com.welvalor.sdk.volley;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 网络图片加载的管理器（单例）
 */
public final class NetworkImageManager {

    private static NetworkImageManager instance;

    private final RequestManager requestManager;

    private NetworkImageManager(Context context) {
        // Built from the application context that init passes in, so requests follow the
        // application's lifetime rather than a screen's.
        requestManager = Glide.with(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new NetworkImageManager(context.getApplicationContext());
        }
    }

    public static NetworkImageManager getInstance() {
        return instance;
    }

    /**
     * 交给NetworkImageView的图片加载器
     */
    public RequestManager getImageLoader() {
        return requestManager;
    }
}
