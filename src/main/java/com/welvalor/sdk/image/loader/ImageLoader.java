/*
 * Process-wide Glide wrapper for local images. init stores the application context once, and
 * displayImage builds every request against it. Placeholder and error images come from
 * DisplayOptions when one is given. init must run before displayImage, which uses whatever context
 * was stored.
 */
package com.welvalor.sdk.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.welvalor.sdk.image.options.DisplayOptions;

/**
 * 本地图片（file://）加载器，基于Glide
 */
public final class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    private Context context;

    public static ImageLoader getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (this.context == null) {
            // Later calls are ignored. The application context is kept rather than the caller's,
            // so the singleton does not hold on to a screen.
            this.context = context.getApplicationContext();
        }
    }

    public void displayImage(ImageView view, String uri, DisplayOptions options) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(uri);
        if (options != null) {
            request.placeholder(options.placeholderResId).error(options.errorResId);
        }
        request.into(view);
    }
}
