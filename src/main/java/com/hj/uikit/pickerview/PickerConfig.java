/*
 * Picker styling shared through static fields, which all start at zero or false. applyDefaults
 * sets the stroke width and the packed ARGB colours, and marks useDefaults.
 */
package com.hj.uikit.pickerview;

public final class PickerConfig {
    public static boolean useDefaults = false;
    public static float strokeWidth = 0.0f; //越线宽度
    public static int dividerColor = 0; //越线颜色
    public static int centerColor = 0; //选中行的字体颜色
    public static int outColor = 0; //非选中行的字体颜色

    public static void applyDefaults() {
        useDefaults = true;
        strokeWidth = 2f;
        dividerColor = -11432193;
        centerColor = -11432193;
        outColor = -10066330;
    }
}
