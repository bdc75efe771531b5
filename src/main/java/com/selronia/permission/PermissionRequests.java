/*
 * Feature-level entry points into PermissionActivity, each passing its permission names, a dialog
 * title and two content strings. Index 0 is shown after a first denial, and index 1, which adds
 * the settings path, after later ones.
 */
package com.selronia.permission;

import android.Manifest;
import android.app.Activity;

public final class PermissionRequests {
    public static void requestStoragePermission(Activity activity) {
        String goSet[] = new String[2];
        goSet[0] = "贷款王需要获取存储权限才能正常使用，请打开权限";
        goSet[1] = "贷款王需要获得存储权限才能正常使用，请前往“权限管理”中进行设置\n\n设置路径：系统设置->应用程序->贷款王->权限管理";
        // Storage is strong, so its dialog offers exit (result 2) instead of close, and type 1
        // selects the storage event codes; the request code is fixed at 300.
        PermissionActivity.startWithType(activity, 300, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                "请允许获取存储权限", goSet, true, 1);
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        String goSet[] = new String[2];
        goSet[0] = "您的位置将被用来精准匹配贷款产品，并享受贷款优惠服务";
        goSet[1] = "您的位置将被用来精准匹配贷款产品，并享受贷款优惠服务\n\n设置路径：系统设置->应用程序->贷款王->权限管理";
        // Location is not strong and uses type 2; the caller picks the request code, and
        // MainActivity uses 400.
        PermissionActivity.startWithType(activity, requestCode, new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                "请允许获取定位权限", goSet, false, 2);
    }

    public static void requestCameraPermission(Activity activity) {
        String goSet[] = new String[2];
        goSet[0] = "当前操作需要相机权限，请打开权限";
        goSet[1] = "当前操作需要相机权限，请打开权限\n\n设置路径：系统设置->应用程序->贷款王->权限管理";
        // The plain start path sets no type, so no type-specific events fire; camera uses 11 and
        // camera with microphone uses 21.
        PermissionActivity.start(activity, 11, new String[]{Manifest.permission.CAMERA},
                "请允许获取相机权限", goSet);
    }

    public static void requestCameraAndMicPermission(Activity activity) {
        String goSet[] = new String[2];
        goSet[0] = "当前操作需要麦克风权限，请打开权限";
        goSet[1] = "当前操作需要麦克风权限，请打开权限\n\n设置路径：系统设置->应用程序->贷款王->权限管理";
        PermissionActivity.start(activity, 21, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                "请允许获取麦克风权限", goSet);
    }

}
