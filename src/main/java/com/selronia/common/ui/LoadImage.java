/*
 * Shows an image file in an ImageView after decoding it down to a requested size, optionally
 * rotating it first. Each setFile overload checks that the path is non-empty and that the file
 * exists. It then asks ImageFileUtils for a sampled bitmap and displays it. If any check fails,
 * the view keeps whatever image it already had.
 */
package com.selronia.common.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selronia.common.device.ImageFileUtils;

import java.io.File;

public class LoadImage extends ImageView {
    /**
     * Ready-made sizes for the imageSize argument of setFile; this class never reads them itself.
     */
    public static final int IMAGE_BIG_SIZE = 800;

    public static final int IMAGE_MIDDLE_SIZE = 500;

    public static final int IMAGE_SMALL_SIZE = 200;

    public LoadImage(Context context) {
        super(context);
    }

    public LoadImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFile(String path, int imageSize, int rotate) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // Passes imageSize as both the width and the height bound, so the same number limits
            // both sides.
            Bitmap bitmap = ImageFileUtils.decodeSampledBitmap(path, imageSize, imageSize);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // The angle is in degrees. For example, rotate 90 applied to a 400 by 300 decoded
                // bitmap yields a 300 by 400 bitmap.
                matrix.setRotate(rotate);
                try {
                    // The final true turns on filtering while rotating. If memory runs out, bitmap
                    // still refers to the unrotated decode, and that is what gets shown.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Same decode and checks as the three-argument overload, but with no rotation and no extra
     * bitmap copy.
     */
    public void setFile(String path, int imageSize) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Bitmap bitmap = ImageFileUtils.decodeSampledBitmap(path, imageSize, imageSize);
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        }
    }
}
