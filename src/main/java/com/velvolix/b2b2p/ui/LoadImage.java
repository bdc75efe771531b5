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

		Bitmap b = BitmapUtils.decodeBitmap(fileName, maxPx, maxPx);

		if (b != null) {
			Matrix m = new Matrix();

			m.setRotate(orientation);

			Bitmap r = null;

			try {
				r = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}

			if (r != null) {
				b = r;
			}

			setImageBitmap(b);
		}
	}
}
