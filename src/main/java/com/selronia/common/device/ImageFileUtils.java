/*
 * Decodes an image file scaled down toward a size limit, and turns an asset into a Base64 string.
 * decodeSampledBitmap reads only the image bounds first, then decodes with a power-of-two sample
 * size. encodeAssetToBase64 copies the asset to a file path through writeStreamToFile, which
 * creates parent directories and closes both streams, and then reads that file back to encode it.
 */
package com.selronia.common.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.selronia.WYApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <p>Description : 图片与文件相关的工具类</p>
 */

public final class ImageFileUtils {

    /**
     * 解码压缩后的图片
     *
     * @param filePath 文件地址
     * @param reqH     允许的最大高
     * @param reqW     允许的最大宽
     * @return 经过处理的图片
     */
    public static Bitmap decodeSampledBitmap(String filePath, int reqH, int reqW) {
        //第一次解析，将inJustDecodeBounds设置为true，获取原图片信息
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        //压缩比例
        int sample = 1;
        int ori_w = opt.outWidth;//获取图片原宽度
        int ori_h = opt.outHeight;//获取图片原高度
        if (ori_h > reqH || ori_w > reqW) {
            // Doubles the sample only while both scaled sides still exceed their limits, so it
            // stops once either side fits. For example, 4000 wide by 3000 high with 1000x1000
            // limits goes 2 (2000x1500), then 4 (1000x750), and stops at 4. A 4000x500 image keeps
            // sample 1 and its full width, because its height already fits.
            while (ori_h / sample > reqH && ori_w / sample > reqW) {
                sample *= 2;
            }
        }
        //将inJustDecodeBounds设置为false，获取实际的图片
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sample;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, opt);
        } catch (OutOfMemoryError postException) {
            postException.printStackTrace();
            bitmap = null;
            System.gc();
        }
        return bitmap;
    }

    /**
     * 将 Asset 目录下的文件转化为 Base64字符串
     * @param temp 导出路径
     * @param imgName Asset 目录下的文件名
     */
    public static String encodeAssetToBase64( String temp,String imgName ){
        String imgStr = "";
        File tempFile = null;
        try {
            tempFile = new File(temp);
            InputStream inputStream = WYApp.getInstance().getResources().getAssets().open(imgName);
            writeStreamToFile(temp, inputStream);
            FileInputStream fileInputStream =  new FileInputStream(tempFile);
            // The buffer is sized from the length of the file just written at temp.
            byte[] fileBytes = new byte[(int)tempFile.length()];
            fileInputStream.read(fileBytes);
            fileInputStream.close();
            imgStr = android.util.Base64.encodeToString(fileBytes, android.util.Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgStr;
    }

    private static void writeStreamToFile(String file, InputStream inputStream) throws IOException {
        // write the inputStream to a FileOutputStream
        File f = new File(file);
        FileOutputStream outputStream = null;
        // Parent directories are created first so that opening the output stream does not fail on
        // a new path.
        if(!f.getParentFile().exists()){
            f.getParentFile().mkdirs();
        }
        try {
            int read = 0;
            byte[] bytes = new byte[8 * 1024];
            outputStream = new FileOutputStream(f);
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, read);
            }
            outputStream.flush();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The input stream is closed here as well, so callers must not reuse it after this
            // call.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
