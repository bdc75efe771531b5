/*
 * Shows a Banner's image stretched to the view's bounds and makes the view clickable only when the
 * banner has a link. setImage starts an asynchronous load through ImageLoader and sets a
 * BannerClickListener built from this view and the banner, or removes the click handler.
 * setBannerClickListener stores a listener in a package-visible field.
 */
package com.velvolix.b2b2p.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velvolix.b2b2p.model.Banner;
import com.velvolix.b2b2p.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ClickImageView extends ImageView {
    private Banner banner;
    View.OnClickListener bannerClickListener;

    public ClickImageView(Context context) {
        super(context);
        initView();
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // FIT_XY stretches the image to the bounds and ignores its aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setBannerClickListener(View.OnClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    /**
     * banner must be non-null. ImageLoader loads the image asynchronously, and a click handler is
     * attached only when the banner's link URL is non-empty; otherwise an earlier one is cleared.
     */
    public void setImage(final Banner banner) {
        this.banner = banner;
        ImageLoader.getInstance().displayImage(banner.getImageUrl(), this);

        if (!CommonUtils.isEmpty(banner.getLinkUrl()))
            setOnClickListener(new BannerClickListener(this, banner));
        else
            setOnClickListener(null);
    }
}
