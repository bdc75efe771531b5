/*
 * Feeds ImageShowActivity's list of image URLs to a ViewPager, one page per URL. Each page is
 * inflated from a layout, loads its URL into a NetworkImageView that has loading and failure
 * views, and closes the viewer when tapped. The object returned for a page is the page view
 * itself, which destroyItem removes and isViewFromObject compares.
 */
package com.welvalor.sdk.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvalor.sdk.R;
import com.welvalor.sdk.volley.NetworkImageManager;
import com.welvalor.sdk.volley.toolbox.NetworkImageView;

import java.lang.ref.WeakReference;

/**
 * Pager Adapter。
 */
final class ImagePagerAdapter extends PagerAdapter {

    final ImageShowActivity activity;

    private Context context;
    WeakReference activityRef;

    /**
     * The first parameter supplies imageUrls; the third is held only weakly, for
     * ImagePageClickListener.
     */
    ImagePagerAdapter(ImageShowActivity imageShowActivity, Context context, ImageShowActivity activity) {
        this.activity = imageShowActivity;
        this.context = context;
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public final int getCount() {
        // A missing URL list gives zero pages.
        return null == activity.imageUrls ? 0 : activity.imageUrls.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with attachToRoot false, so the explicit addView below is what puts
        // it into the pager.
        View view = LayoutInflater.from(this.context).inflate(R.layout.feedback_image_view_page_item, container, false);
        NetworkImageView niv = (NetworkImageView) view.findViewById(R.id.feedback_image_view_page_image_view);
        niv.setStateViews(view.findViewById(R.id.feedback_image_view_page_loading_bar), view.findViewById(R.id.feedback_image_view_page_failed_view));
        niv.setImageUrl((String) activity.imageUrls.get(position), NetworkImageManager.getInstance().getImageLoader());
        // 为View添加点击事件
        view.setOnClickListener(new ImagePageClickListener(this));
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
