/*
 * Prepares photos for upload. getOutputFile names a file in a pic folder on external storage by
 * the current time, and saveBitmap writes a bitmap there while lowering quality toward 200 KB.
 * loadScaledBitmap loads an image at most 600 pixels on its longer side, turned to match its EXIF
 * orientation. It first decodes only the bounds and works out the target size, then decodes with a
 * sample size from calculateInSampleSize, draws the result onto a bitmap of exactly that size and
 * rotates it. Running out of memory in either the decode or the allocation makes it return null.
 */
package com.welvalor.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
	/**
	 * 根据图片的真实大小和图片需要显示的宽高，计算出图片压缩的比例
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// 获取图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int sampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// The smaller ratio keeps the decoded image near the requested size on one side; e.g.
			// 4000x3000 into 600x450 gives round(6.67) = 7 for both.
			sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		final float totalPixels = width * height;
		final float totalReqPixelsCap = reqWidth * reqHeight * 2;
		// Raises the sample size until the pixel count is at most twice the requested area; in
		// that example 12,000,000 / 49 ≈ 244,898 is under 540,000, so 7 stands.
		while (totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap) {
			sampleSize++;
		}
		return sampleSize;
	}

	/**
	 * 获取保存图片的文件
	 *
	 * @param mimeType 图片的MIME TYPE
	 * @return 图片的保存文件
	 */
	public static File getOutputFile(String mimeType) {
		// Named by the current time plus .jpg or .png for those two MIME types; any other type
		// gets no extension.
		File storageDir = new File(Environment.getExternalStorageDirectory(), "pic"
		);
		String imageFileName = String.valueOf(CommonUtils.getCurrentTime());
		if (mimeType != null && mimeType.equals("image/jpeg")) {
			imageFileName += ".jpg";
		}
		if (mimeType != null && mimeType.equals("image/png")) {
			imageFileName += ".png";
		}
		File image = new File(storageDir, imageFileName);
		if (!storageDir.exists()) {
			storageDir.mkdirs();
		}
		// An existing file of that name is reused. If the folder or file can't be created, the
		// error is only printed and the File is still returned, possibly pointing at nothing.
		if (!image.exists()) {
			try {
				image.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return image;
	}

	/**
	 * 保存位图到SD卡
	 *
	 * @param image    图片保存文件
	 * @param bm       待保存的位图
	 * @param mimeType 图片mine type
	 */
	public static void saveBitmap(File image, Bitmap bm, String mimeType) {
		// JPEG unless the MIME type is exactly image/png.
		Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
		if (mimeType != null && mimeType.equals("image/jpeg")) {
			compressFormat = Bitmap.CompressFormat.JPEG;
		}
		if (mimeType != null && mimeType.equals("image/png")) {
			compressFormat = Bitmap.CompressFormat.PNG;
		}

		FileOutputStream fos = null;
		ByteArrayOutputStream bos = null;
		try {
			// Opening the stream empties the target file before compression starts, even if
			// compression then fails.
			fos = new FileOutputStream(image);
			bos = new ByteArrayOutputStream();
			int quality = 95;
			bm.compress(compressFormat, quality, bos);
			// Quality steps 95, 85 and so on down to 15 while the output stays over 200 KB, so an
			// image still larger at 15 is saved over the limit.
			while (bos.size() > 200 * 1024 && quality > 15) { // 200K
				quality -= 10;
				bos.reset();
				bm.compress(compressFormat, quality, bos);
			}
			// Only the last encoding reaches the file, written in one pass.
			bos.writeTo(fos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CommonUtils.closeQuietly(bos);
			CommonUtils.closeQuietly(fos);
		}
	}


	public static Bitmap loadScaledBitmap(String imagePath) {
		Bitmap bitmap = null;

		// 锁定图片缩放的大小
		final int MAX_SIDE = 600;
		// 首先拿到图片的大小
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds only outWidth and outHeight are filled; the returned bitmap is
		// null.
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		int picHeight = options.outHeight;
		int picWidth = options.outWidth;

		float aspectRatio = (float) picWidth / (float) picHeight;
		int destSize = MAX_SIDE;
		// Images within 600 pixels on both sides keep their size; larger ones get their longer
		// side set to 600.
		if (picHeight > MAX_SIDE || picWidth > MAX_SIDE) {
			if (aspectRatio < 1) {
				// Portrait: e.g. 3000x4000 gives width (int)(3000 * 600 / 4000) = 450 and height
				// 600.
				destSize = (int) (picWidth * (destSize / (float) picHeight));
				picHeight = MAX_SIDE;
				picWidth = destSize;
			} else if (aspectRatio > 1) {
				// Landscape: e.g. 4000x3000 gives width 600 and height (int)(600 / 4000 * 3000) =
				// 450.
				destSize = (int) (destSize / (float) picWidth * picHeight);
				picHeight = destSize;
				picWidth = MAX_SIDE;
			} else {
				// A square larger than 600 becomes 600x600.
				picHeight = destSize;
				picWidth = destSize;
			}
		}

		// 处理显示图片时的采样缩放
		options.inSampleSize = calculateInSampleSize(options, picWidth, picHeight);
		// The decoder rounds the sample size down to a power of two, so 7 decodes 4000x3000 at
		// 1/4, as 1000x750.
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Gives the decoder a 16 KB scratch buffer.
		options.inTempStorage = new byte[16 * 1024];
		try {
			// If decoding runs out of memory, bitmap keeps the null from the bounds pass, and the
			// method returns null.
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// An undecodable file gives no bitmap; the caller then keeps the original image.
		if (bitmap == null) {
			return null;
		}

		Bitmap zoomBitmap = null;
		try {
			// Exactly the target size; the sampled bitmap is scaled into it below.
			zoomBitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		if (zoomBitmap == null) {
			return null;
		}

		// outWidth and outHeight now hold the sampled size, so for the 1000x750 decode both
		// factors are 600/1000 = 0.6.
		float scale_w = ((float) picWidth) / (float) options.outWidth;// 获取图片大小与图片压缩后大小的比例
		float scale_h = ((float) picHeight) / (float) options.outHeight;
		float pivotX = picWidth / 2.0f;
		float pivotY = picHeight / 2.0f;
		Matrix sMatrix = new Matrix();
		sMatrix.setScale(scale_w, scale_h, pivotX, pivotY);
		Canvas canvas = new Canvas(zoomBitmap);
		canvas.setMatrix(sMatrix);
		// Drawing centred on the pivot and scaling about it fills the target: x runs from -200 to
		// 800, which 0.6 about 300 maps to 0 to 600.
		canvas.drawBitmap(bitmap, pivotX - bitmap.getWidth() / 2, pivotY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

		// 获取图片的角度
		ExifInterface exif;
		try {
			exif = new ExifInterface(imagePath);
			// 读取图片中相机方向信息
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, //
					ExifInterface.ORIENTATION_UNDEFINED);
			// Only 90, 180 and 270 rotate; undefined, normal or mirrored values leave the matrix
			// as identity.
			Matrix matrix = new Matrix();
			if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
				matrix.postRotate(90);
			} else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
				matrix.postRotate(180);
			} else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
				matrix.postRotate(270);
			}
			// For 90 or 270 the width and height swap, e.g. 600x450 becomes 450x600.
			zoomBitmap = Bitmap.createBitmap(zoomBitmap, 0, 0, zoomBitmap.getWidth(), //
					zoomBitmap.getHeight(), matrix, true);
		} catch (IOException e) {
			// If the EXIF data can't be read, the scaled but unrotated bitmap is returned.
			e.printStackTrace();
		}
		return zoomBitmap;
	}
}
