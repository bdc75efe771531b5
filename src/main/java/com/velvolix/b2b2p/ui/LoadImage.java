/*
 * Decodes an image file into a bitmap no larger than a given pixel bound and shows it, optionally
 * rotated first. Both loaders return quietly on an empty name, a missing file or a failed decode,
 * so the view keeps whatever it showed before.
 */
package com.velvolix.b2b2p.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvolix.b2b2p.utils.BitmapUtils;
import com.velvolix.b2b2p.utils.CommonUtils;

import java.io.File;

public class LoadImage extends ImageView {

	public LoadImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LoadImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LoadImage(Context context) {
		super(context);
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LoadImage(Context context, AttributeSet attrs, int defStyleAttr,
					 int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void loadImage(String fileName, int maxPx) {

		if (CommonUtils.isEmpty(fileName)) {
			return;
		}

		File file = new File(fileName);

		if (!file.exists()) {
			return;
		}

		// The same maxPx bounds both width and height; how the image is scaled to fit is left to
		// BitmapUtils.decodeBitmap.
		Bitmap bitmap = BitmapUtils.decodeBitmap(fileName, maxPx, maxPx);

		if (bitmap != null) {
			setImageBitmap(bitmap);
		}
	}

	public void loadRotatedImage(String fileName, int maxPx, int orientation) {
		if (CommonUtils.isEmpty(fileName)) {
			return;
		}

		File file = new File(fileName);

		if (!file.exists()) {
			return;
		}

		Bitmap bitmap = BitmapUtils.decodeBitmap(fileName, maxPx, maxPx);

		if (bitmap != null) {
			Matrix matrix = new Matrix();

			// The angle is in degrees, so an orientation of 90 gives a copy whose width and height
			// are swapped.
			matrix.setRotate(orientation);

			Bitmap rotated = null;

			// If building the rotated copy runs out of memory, rotated stays null and the
			// unrotated decoded bitmap is shown instead.
			try {
				rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			if (rotated != null) {
				bitmap = rotated;
			}

			setImageBitmap(bitmap);
		}
	}
}
