/*
 * Holds the shared preferences key under which launch extra data is stored.
 */
package com.hj.uikit.launchview;

final class FlxConstants {
    /**
     * 开屏EXTRA字段存储的键
     */
    public static String extraKey = "flx_view_extra_key";
}
