/*
 * Describes one request to show an image in an ImageView: the URL, a key built from it by
 * KeyHelper, display options, an optional callback and a weak link to the view. Building a task
 * tags the view with the URL and reads the task comparator from the ImageLoader singleton's
 * config, so that config must exist before any task is made. Sorting goes through that comparator,
 * while equals and hashCode compare the URL, the view currently held and the order.
 */
package com.welvalor.sdk.imageloader.task;

import android.widget.ImageView;

import com.welvalor.sdk.imageloader.config.DisplayOptions;
import com.welvalor.sdk.imageloader.core.DisplayCallback;
import com.welvalor.sdk.imageloader.core.ImageLoader;
import com.welvalor.sdk.imageloader.policy.ItemComparator;
import com.welvalor.sdk.imageloader.utils.KeyHelper;
import com.welvalor.sdk.imageloader.utils.ViewSizeHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 一条UI图片显示任务
 */
public final class ImageTask implements Comparable {

    public String url = "";
    public String key = "";
    public int order = 0;
    public boolean ready = false;
    public boolean failed = false;

    public DisplayOptions config;

    public DisplayCallback callback;

    /**
     * Read once per task as the object is created, before the constructor body runs.
     */
    ItemComparator comparator = ImageLoader.getInstance().getConfig().taskComparator;

    /**
     * Weak, so a queued task does not keep the view alive; once the view is collected, getView
     * returns null and the size getters fall back to ViewSizeHelper's 200-pixel default.
     */
    Reference viewRef;

    @Override
    public final int compareTo(Object another) {
        // Casts the argument, so comparing with anything other than an ImageTask throws
        // ClassCastException.
        return comparator.compare(this, (ImageTask) another);
    }

    public ImageTask(ImageView view, String url, DisplayOptions config) {
        viewRef = new WeakReference(view);
        this.config = config;
        this.callback = null;

        this.url = url;
        // Replaces any earlier tag the view carried with this URL.
        view.setTag(url);
        this.key = KeyHelper.generateKey(url);
    }

    public final ImageView getView() {
        return (ImageView) viewRef.get();
    }

    public final int getViewWidth() {
        return ViewSizeHelper.getWidth((ImageView) viewRef.get());
    }

    public final int getViewHeight() {
        return ViewSizeHelper.getHeight((ImageView) viewRef.get());
    }

    // 比较任务特征值即url、view与顺序
    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ImageTask other = (ImageTask) obj;
        if (this.url == null) {
            if (other.url != null)
                return false;
        } else if (!this.url.equals(other.url))
            return false;
        // Views match by identity of what each reference holds now, so two tasks whose views were
        // both collected match on this field.
        if (this.viewRef == null) {
            if (other.viewRef != null)
                return false;
        } else if (this.viewRef.get() != other.viewRef.get())
            return false;
        if (this.order != other.order)
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (url == null ? 0 : url.hashCode());
        // A collected view adds 0, so a task's hash can change after its view is gone, which
        // matters if the task sits in a hash-based collection.
        result = prime * result + (viewRef == null || viewRef.get() == null ? 0 : viewRef.get().hashCode());
        result = prime * result + (order);
        return result;
    }
}
