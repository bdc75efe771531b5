/*
 * Plain mutable holder of two drawable resource ids that ImageLoader reads when building a
 * request.
 */
package com.welvalor.sdk.image.options;

/**
 * 图片显示选项：加载中与加载失败时显示的图片
 */
public class DisplayOptions {
    public int placeholderResId;
    public int errorResId;
}
