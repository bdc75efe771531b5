package com.hj.util;

/**
 * <p>Description : 资源工具类</p>
 */
public final class ResourceUtils {

    public static String getString(int resId) {
        return ContextHolder.getContext().getString(resId);
    }
}
