/*
 * ImageView that loads a URL through a caller-supplied Glide RequestManager and reflects the
 * load's progress in two optional views. setImageUrl shows the loading view first. The Glide
 * listener then switches to the failed view on an exception, or hides both once the image is
 * ready. The default image and the state views must be set before setImageUrl for that load to use
 * them.
 */
package com.welvalor.sdk.volley.toolbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 显示网络图片的ImageView，可带一个加载中视图与一个加载失败视图
 */
public class NetworkImageView extends ImageView {

    /**
     * Used as both Glide's placeholder and its error image; stays 0 until set.
     */
    private int defaultImageResId;
    private View loadingView;
    private View failedView;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加载中与失败时显示的图片
     */
    public void setDefaultImageResId(int defaultImage) {
        this.defaultImageResId = defaultImage;
    }

    /**
     * Either view may be null; showState skips whichever is missing.
     */
    public void setStateViews(View loadingView, View failedView) {
        this.loadingView = loadingView;
        this.failedView = failedView;
    }

    /**
     * 加载url对应的图片
     */
    public void setImageUrl(String url, RequestManager loader) {
        // Loading view shown and failed view hidden before the request starts, which resets a view
        // left failed by an earlier URL.
        showState(View.VISIBLE, View.GONE);
        loader.load(url).placeholder(defaultImageResId).error(defaultImageResId)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        showState(View.GONE, View.VISIBLE);
                        // Returning false lets Glide still put the error drawable into this view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        showState(View.GONE, View.GONE);
                        // false lets Glide set the loaded drawable into this view as usual.
                        return false;
                    }
                }).into(this);
    }

    private void showState(int loading, int failed) {
        // The visibility arguments are View constants passed straight through.
        if (loadingView != null) {
            loadingView.setVisibility(loading);
        }
        if (failedView != null) {
            failedView.setVisibility(failed);
        }
    }
}
