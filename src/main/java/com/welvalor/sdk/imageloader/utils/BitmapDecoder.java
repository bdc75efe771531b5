package com.welvalor.sdk.imageloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图解码类，实现了位图的采样处理
 *
 */
public abstract class BitmapDecoder {

    /**
     * 解码原始图片资源为指定大小的报图
     */
    public abstract Bitmap decodeBitmap(BitmapFactory.Options options);

    /**
     * Decodes in two passes: the first reads only the bounds into options, and the second decodes
     * in RGB_565 with the computed sample size. A width or height of zero or less skips sampling
     * and passes null options, which gives the full size.
     */
    public final Bitmap decodeSampledBitmap(int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if (reqWidth > 0 && reqHeight > 0) {
            // First decode with inJustDecodeBounds = true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // In this pass the returned bitmap is ignored, and only outWidth and outHeight are
            // used, so implementations must decode with the given options.
            decodeBitmap(options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

            // Decode bitmap with inSampleSize set
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // 格式化位图
            options.inJustDecodeBounds = false;
            bitmap = decodeBitmap(options);
        } else {// 使用原始大小处理
            bitmap = decodeBitmap(null);
        }
        return bitmap;
    }

    /**
     * 计算位图的采样大小
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 图像实际大小
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 采样大小init
        int sampleSize = 1;

        // The sample stays 1 when the image already fits both sides.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // The smaller ratio is used so that one side stays at least the requested size.
            // Example: 4000x3000 into 1000x1000 gives ratios 4 and 3, so 3.
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选取宽高中最小的值
            sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            // This offers some additional logic in case the image has a strange
            // aspect ratio.
            // For example, a panorama may have a much larger width than height.
            // In these
            // cases the total pixels might still end up being too large to fit
            // into memory,
            // so this will ensure we down sample the image even further until
            // the desired number of pixels is reached.
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            // Increases the sample until the pixels are at most twice the requested area. In the
            // example, 12,000,000 / 9 ≈ 1,333,333 is under 2,000,000, so 3 stays.
            while (totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap) {
                sampleSize++;
            }
        }
        return sampleSize;
    }
}
