/*
 * Picks the pixel width and height to aim for when loading an image into an ImageView. It tries,
 * in turn, the laid-out size, the size in the layout params, the view's maximum size read by
 * reflection, and finally the screen size. A null view gets 200 pixels on either axis. getWidth
 * and getHeight run the same chain, and both use getFieldValue for the reflective step.
 */
package com.welvalor.sdk.imageloader.utils;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

/**
 * 获取ImageView显示区域大小的工具类
 */
public final class ViewSizeHelper {

    // 默认长宽
    private static int defaultWidth = 200;
    private static int defaultHeight = 200;

    /**
     * 获取ImageView显示区域的宽
     */
    public static int getWidth(ImageView imageView) {
        if (imageView != null) {
            int width = 0;
            DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // 获取ImageView的实际宽度值
            if (lp != null && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Skipped for wrap_content; before layout the measured width is 0, and the next
                // step takes over.
                width = imageView.getWidth();
            }
            // 获取不到实际宽度的话，使用布局中设置的宽度值
            if (width <= 0 && lp != null) {
                // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so they fall through
                // as well.
                width = lp.width;
            }
            // 仍获取不到的话，尝试反射获取最大宽度
            if (width <= 0) {
                // Gives 0 when the field is absent, unreadable or outside the accepted range.
                width = getFieldValue(imageView, "mMaxWidth");
            }
            // 通过屏幕属性获取屏幕的宽度作为最大的宽度
            if (width <= 0) {
                // Last resort, e.g. 1080 on a screen 1080 pixels wide.
                width = dm.widthPixels;
            }
            return width;
        } else {
            return defaultWidth;
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static int getFieldValue(Object object, String fieldName) {
        int value = 0;

        try {
            // Looked up on ImageView itself, so only fields declared in that class are found.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (Integer) field.get(object);
            // Only values strictly between 0 and Integer.MAX_VALUE are kept; any other value
            // leaves 0.
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            // Any failure is logged and yields 0, which sends the caller on to the screen size.
            Log.e("", e.getMessage());
        }
        return value;
    }

    /**
     * 获取ImageView显示区域的高
     */
    public static int getHeight(ImageView imageView) {
        if (imageView != null) {
            int height = 0;
            DisplayMetrics dm = imageView.getContext().getResources().getDisplayMetrics();

            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Same order as getWidth, applied to the height and ending at the screen height.
            if (lp != null && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = imageView.getHeight();
            }

            if (height <= 0 && lp != null) {
                height = lp.height;
            }

            if (height <= 0) {
                height = getFieldValue(imageView, "mMaxHeight");
            }

            if (height <= 0) {
                height = dm.heightPixels;
            }
            return height;
        } else {
            return defaultHeight;
        }
    }
}
