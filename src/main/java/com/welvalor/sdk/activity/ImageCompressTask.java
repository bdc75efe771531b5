/*
 * Walks the activity's selected images and, for each one still pending, writes a scaled copy to an
 * output file and records that file's path as the item's thumb. An item with an empty path, or
 * whose bitmap fails to load, keeps its thumb unchanged. After the loop it calls
 * onCompressFinished on the activity, whether or not any image was compressed.
 */
package com.welvalor.sdk.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welvalor.sdk.model.ImageItem;
import com.welvalor.sdk.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片压缩任务。负责压缩用户选择的图片（如果有）
 */
final class ImageCompressTask implements Runnable {

    final FeedbackMainActivity activity;


    @Override
    public final void run() {
        for (ImageItem item : (ArrayList<ImageItem>) activity.selectedImages) {
            if (item.isPending()) {
                String path = item.getPath();
                File temp = null;
                if (!TextUtils.isEmpty(path)) {
                    // 压缩处理图片
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // Decoding with inJustDecodeBounds reads only the image header, which gives
                    // the MIME type used to choose the output file and format without allocating
                    // pixels.
                    opts.inJustDecodeBounds = true;
                    // 只加载图片的边界部分
                    BitmapFactory.decodeFile(path, opts);
                    // 获取图片类型
                    String mime = opts.outMimeType;
                    // 图片压缩
                    Bitmap bitmap = ImageUtils.loadScaledBitmap(path);
                    if (null != bitmap) {
                        // 压缩后保存到输出文件
                        temp = ImageUtils.getOutputFile(mime);
                        ImageUtils.saveBitmap(temp, bitmap, mime);
                        // 回收图片资源
                        bitmap.recycle();
                    }
                }
                // The thumb is replaced only when a compressed file was actually written.
                if (null != temp) {
                    // 设置item的thumb为新压缩的图片路径
                    item.setThumb(temp.getAbsolutePath());
                }
            }
        }
        activity.onCompressFinished();
    }

    ImageCompressTask(FeedbackMainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
