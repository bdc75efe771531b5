package com.selronia.common.device;

import android.hardware.Camera;

import java.util.List;

/**
 * <p>Description : 相机工具</p>
 */

public final class CameraUtils {

    /**
     * 获取相机像素
     * @param cameraId 摄像头 id，为 2 时直接返回 “无”
     * @return 获取失败时返回 “无”，否则为像素数量
     */
    public static String getCameraPixelCount(int cameraId){
        String result = "无";
        // Id 2 returns 无 without opening any camera.
        if(2 == cameraId) {
            return result;
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            parameters.set("camera-id", 1);
            List<Camera.Size> sizeList = parameters.getSupportedPictureSizes();
            if(null != sizeList) {
                int[] pixels = new int[sizeList.size()];
                for (int i = 0; i < sizeList.size(); i++) {
                    Camera.Size customSize = sizeList.get(i);
                    int height = customSize.height;
                    int width = customSize.width;
                    pixels[i] = height * width;
                }
                // The pixel count of the largest supported picture size.
                int pixelCount = maxOf(pixels);
                result = String.valueOf(pixelCount);
            }else{
                result = "无";
            }
        } catch (Exception e) {
            // Any exception, such as the camera being unavailable, reports 无.
            result = "无";
        } finally {
            // Released on every path once opened, so the camera stays free for later opens.
            if (camera != null) {
                camera.release();
            }
        }
        return result;
    }

    private static int maxOf(int[] numArr){
        // Needs a non-empty array. An empty size list throws here and is caught above as 无.
        int max = numArr[0];
        for (int i = 0; i < numArr.length; i++) {
            if(max < numArr[i]){
                max = numArr[i];
            }
        }
        return max;
    }


}
