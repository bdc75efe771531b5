package com.selronia.common.constant;

import android.os.Environment;

import com.selronia.WYApp;

import java.io.File;

/**
 * <p>Description : 手机存储相关路径</p>
 */

public final class StoragePaths {
    /**
     * sd 卡的根目录
     */
    public static final String externalRoot = Environment.getExternalStorageDirectory()
            + File.separator + "com.example.b2b2p" + File.separator;
    /**
     * sd 下载存储目录
     */
    public static final String downloadDir = externalRoot + "download" +File.separator;
    /**
     * 手机私有目录中的 web 缓存目录
     */
    public static final String webCacheDir = WYApp.getInstance().getFilesDir().getAbsolutePath()
            + File.separator + "webCache";
}
